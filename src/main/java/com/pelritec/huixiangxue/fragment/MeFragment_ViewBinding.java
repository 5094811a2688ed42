/*
 * Binds a MeFragment's view fields to the views of its inflated layout, and sends clicks on seven
 * of those views to the fragment's single onClick method. The constructor finds each view by id
 * and casts it to the field's type. Each clickable view is also kept in a private field of this
 * class, so that unbind can still reach it after the fragment's fields are cleared. unbind
 * reverses everything: it nulls the fragment's fields, then removes the listeners, then drops the
 * target. A second unbind call is rejected.
 */
package com.pelritec.huixiangxue.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelritec.huixiangxue.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Each of these seven fields keeps its own reference to a clickable view. unbind nulls the
   * fragment's fields before it detaches the listeners, so it cannot read the views from the
   * fragment at that point.
   */
  private View rlMemberClick;

  private View rlMessageClick;

  private View rlFendbackClick;

  private View rlServiceClick;

  private View rlSettingClick;

  private View mySignSubClick;

  private View rlMeWxClick;

  @UiThread
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for every clickable view. The listeners do not capture it; they receive
    // the clicked view as their argument.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_me_member, "field 'rlMember' and method 'onClick'");
    target.rlMember = Utils.castView(view, R.id.rl_me_member, "field 'rlMember'", RelativeLayout.class);
    rlMemberClick = view;
    // A DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven clickable views call the same handler with the clicked view, so onClick has to
        // tell them apart by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_message, "field 'rlMessage' and method 'onClick'");
    target.rlMessage = Utils.castView(view, R.id.rl_me_message, "field 'rlMessage'", RelativeLayout.class);
    rlMessageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_fendback, "field 'rlFendback' and method 'onClick'");
    target.rlFendback = Utils.castView(view, R.id.rl_me_fendback, "field 'rlFendback'", RelativeLayout.class);
    rlFendbackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_service, "field 'rlService' and method 'onClick'");
    target.rlService = Utils.castView(view, R.id.rl_me_service, "field 'rlService'", RelativeLayout.class);
    rlServiceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_setting, "field 'rlSetting' and method 'onClick'");
    target.rlSetting = Utils.castView(view, R.id.rl_me_setting, "field 'rlSetting'", RelativeLayout.class);
    rlSettingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that take no clicks use findRequiredViewAsType, which does the lookup and the cast in
    // one call.
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_sign_sub_img, "field 'mySignSub' and method 'onClick'");
    // This view is cast to CircleImageView, so the layout element must be of that type or a
    // subclass.
    target.mySignSub = Utils.castView(view, R.id.my_sign_sub_img, "field 'mySignSub'", CircleImageView.class);
    mySignSubClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bgIamge = Utils.findRequiredViewAsType(source, R.id.bg_iamge, "field 'bgIamge'", ImageView.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.rlUnlogin = Utils.findRequiredViewAsType(source, R.id.rl_unlogin, "field 'rlUnlogin'", FrameLayout.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.loginIvSina = Utils.findRequiredViewAsType(source, R.id.login_iv_sina, "field 'loginIvSina'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.loginIvQq = Utils.findRequiredViewAsType(source, R.id.login_iv_qq, "field 'loginIvQq'", TextView.class);
    target.llShejiao = Utils.findRequiredViewAsType(source, R.id.ll_shejiao, "field 'llShejiao'", LinearLayout.class);
    target.meIconTv1 = Utils.findRequiredViewAsType(source, R.id.me_icon_tv1, "field 'meIconTv1'", ImageView.class);
    target.meIconTv2 = Utils.findRequiredViewAsType(source, R.id.me_icon_tv2, "field 'meIconTv2'", ImageView.class);
    target.meIconTv3 = Utils.findRequiredViewAsType(source, R.id.me_icon_tv3, "field 'meIconTv3'", ImageView.class);
    target.meIconTv4 = Utils.findRequiredViewAsType(source, R.id.me_icon_tv4, "field 'meIconTv4'", ImageView.class);
    target.ivMei = Utils.findRequiredViewAsType(source, R.id.iv_mei, "field 'ivMei'", ImageView.class);
    target.meIconTv5 = Utils.findRequiredViewAsType(source, R.id.me_icon_tv5, "field 'meIconTv5'", ImageView.class);
    target.tvAccountWx = Utils.findRequiredViewAsType(source, R.id.tv_account_wx, "field 'tvAccountWx'", TextView.class);
    // rlMeWx is bound after tvAccountWx; it is the last of the seven views that get a click
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_me_wx, "field 'rlMeWx' and method 'onClick'");
    target.rlMeWx = Utils.castView(view, R.id.rl_me_wx, "field 'rlMeWx'", RelativeLayout.class);
    rlMeWxClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", FrameLayout.class);
    target.rlUserMessage = Utils.findRequiredViewAsType(source, R.id.rl_user_message, "field 'rlUserMessage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy is checked, so that a repeated unbind throws before any field is touched.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field lets the view tree be garbage-collected while the fragment instance
    // itself stays alive.
    target.rlMember = null;
    target.rlMessage = null;
    target.rlFendback = null;
    target.rlService = null;
    target.rlSetting = null;
    target.tvPhoneNumber = null;
    target.mySignSub = null;
    target.bgIamge = null;
    target.tvMember = null;
    target.tvUsername = null;
    target.tvSchool = null;
    target.rlUnlogin = null;
    target.tvDay = null;
    target.loginIvSina = null;
    target.textView2 = null;
    target.loginIvQq = null;
    target.llShejiao = null;
    target.meIconTv1 = null;
    target.meIconTv2 = null;
    target.meIconTv3 = null;
    target.meIconTv4 = null;
    target.ivMei = null;
    target.meIconTv5 = null;
    target.tvAccountWx = null;
    target.rlMeWx = null;
    target.topLayout = null;
    target.rlUserMessage = null;

    // Detaching each listener breaks the link from the view to the anonymous listener, which holds
    // the fragment.
    rlMemberClick.setOnClickListener(null);
    rlMemberClick = null;
    rlMessageClick.setOnClickListener(null);
    rlMessageClick = null;
    rlFendbackClick.setOnClickListener(null);
    rlFendbackClick = null;
    rlServiceClick.setOnClickListener(null);
    rlServiceClick = null;
    rlSettingClick.setOnClickListener(null);
    rlSettingClick = null;
    mySignSubClick.setOnClickListener(null);
    mySignSubClick = null;
    rlMeWxClick.setOnClickListener(null);
    rlMeWxClick = null;

    // This is done last, so the null check at the top of unbind only passes once.
    this.target = null;
  }
}
