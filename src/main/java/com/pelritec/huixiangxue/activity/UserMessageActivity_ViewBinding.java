/*
 * Connects the views of a user profile layout to the fields of a UserMessageActivity and routes
 * their clicks back to that activity. The constructor finds each required view in the source
 * hierarchy by id, casts it to the type the field expects and stores it in the activity. For
 * twelve of those views it also keeps a private reference and attaches a listener that calls the
 * activity's one onClick(View). unbind undoes all of this and may run only once; after it, the
 * activity's bound fields are null again.
 */
package com.pelritec.huixiangxue.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelritec.huixiangxue.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserMessageActivity_ViewBinding<T extends UserMessageActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect a second
   * call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the activity's own field for the
   * same view is cleared separately.
   */
  private View rlPhotoView;

  private View rlNameView;

  private View rlSexView;

  private View rlDataView;

  private View etUserNameView;

  private View tvSexView;

  private View tvDataView;

  private View btnOkView;

  /**
   * Holds the my_setting_txlehs view, which the activity receives as zqRoundOvalImageView.
   */
  private View avatarView;

  private View rlNianjiView;

  private View rlXuequView;

  private View rlXuexiaoView;

  @UiThread
  public UserMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Each clickable view goes through the same four steps: find it, cast it into the activity
    // field, remember it for unbind, then attach a listener.
    view = Utils.findRequiredView(source, R.id.rl_photo, "field 'rlPhoto' and method 'onClick'");
    target.rlPhoto = Utils.castView(view, R.id.rl_photo, "field 'rlPhoto'", RelativeLayout.class);
    rlPhotoView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a quick double tap reaches onClick once. Every view shares one onClick, which can only
    // tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target here is the constructor parameter captured by the listener, not this.target, so
        // the activity stays reachable from the view until unbind removes the listener.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onClick'");
    target.rlName = Utils.castView(view, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    rlNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onClick'");
    target.rlSex = Utils.castView(view, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_data, "field 'rlData' and method 'onClick'");
    target.rlData = Utils.castView(view, R.id.rl_data, "field 'rlData'", RelativeLayout.class);
    rlDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_username, "field 'etUserName' and method 'onClick'");
    target.etUserName = Utils.castView(view, R.id.et_username, "field 'etUserName'", TextView.class);
    etUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onClick'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    tvSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_data, "field 'tvData' and method 'onClick'");
    target.tvData = Utils.castView(view, R.id.tv_data, "field 'tvData'", TextView.class);
    tvDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_setting_txlehs, "field 'zqRoundOvalImageView' and method 'onClick'");
    target.zqRoundOvalImageView = Utils.castView(view, R.id.my_setting_txlehs, "field 'zqRoundOvalImageView'", CircleImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are found and cast in one call and get no binding field, because
    // unbind has no listener to remove from them.
    target.tvNianji = Utils.findRequiredViewAsType(source, R.id.tv_nianji, "field 'tvNianji'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_nianji, "field 'rlNianji' and method 'onClick'");
    target.rlNianji = Utils.castView(view, R.id.rl_nianji, "field 'rlNianji'", RelativeLayout.class);
    rlNianjiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvXuequ = Utils.findRequiredViewAsType(source, R.id.tv_xuequ, "field 'tvXuequ'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_xuequ, "field 'rlXuequ' and method 'onClick'");
    target.rlXuequ = Utils.castView(view, R.id.rl_xuequ, "field 'rlXuequ'", RelativeLayout.class);
    rlXuequView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvXuexiao = Utils.findRequiredViewAsType(source, R.id.tv_xuexiao, "field 'tvXuexiao'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_xuexiao, "field 'rlXuexiao' and method 'onClick'");
    target.rlXuexiao = Utils.castView(view, R.id.rl_xuexiao, "field 'rlXuexiao'", RelativeLayout.class);
    rlXuexiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.activityUserMessage = Utils.findRequiredViewAsType(source, R.id.activity_user_message, "field 'activityUserMessage'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here, before touching any of the nulled
    // view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All sixteen activity fields are cleared first, including the four bound without listeners,
    // so the activity no longer refers to these views.
    target.rlPhoto = null;
    target.rlName = null;
    target.rlSex = null;
    target.rlData = null;
    target.etUserName = null;
    target.tvSex = null;
    target.tvData = null;
    target.btnOk = null;
    target.zqRoundOvalImageView = null;
    target.tvNianji = null;
    target.rlNianji = null;
    target.tvXuequ = null;
    target.rlXuequ = null;
    target.tvXuexiao = null;
    target.rlXuexiao = null;
    target.activityUserMessage = null;

    // Removing each listener drops the view's hold on the captured activity; the binding's own
    // copies are then nulled so that it holds no views either.
    rlPhotoView.setOnClickListener(null);
    rlPhotoView = null;
    rlNameView.setOnClickListener(null);
    rlNameView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
    rlDataView.setOnClickListener(null);
    rlDataView = null;
    etUserNameView.setOnClickListener(null);
    etUserNameView = null;
    tvSexView.setOnClickListener(null);
    tvSexView = null;
    tvDataView.setOnClickListener(null);
    tvDataView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    rlNianjiView.setOnClickListener(null);
    rlNianjiView = null;
    rlXuequView.setOnClickListener(null);
    rlXuequView = null;
    rlXuexiaoView.setOnClickListener(null);
    rlXuexiaoView = null;

    this.target = null;
  }
}
