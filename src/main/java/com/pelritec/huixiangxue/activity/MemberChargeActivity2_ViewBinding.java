/*
 * Binds MemberChargeActivity2's views from its layout, wires the OK button to its onClick, and
 * clears all of it in unbind.
 */
package com.pelritec.huixiangxue.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelritec.huixiangxue.R;

public class MemberChargeActivity2_ViewBinding<T extends MemberChargeActivity2> implements Unbinder {
  protected T target;

  private View btnOkView;

  /**
   * Each findRequired lookup fails if its view is missing from source, and the quoted field name
   * appears in the error.
   */
  @UiThread
  public MemberChargeActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvGao = Utils.findRequiredViewAsType(source, R.id.tv_gao, "field 'tvGao'", TextView.class);
    target.vipUpList = Utils.findRequiredViewAsType(source, R.id.vip_up_list, "field 'vipUpList'", RecyclerView.class);
    target.videoList = Utils.findRequiredViewAsType(source, R.id.video_list, "field 'videoList'", RecyclerView.class);
    target.inputtime = Utils.findRequiredViewAsType(source, R.id.inputtime, "field 'inputtime'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    // Kept so that unbind can remove the click listener from the same view.
    btnOkView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so rapid taps
    // reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGao = null;
    target.vipUpList = null;
    target.videoList = null;
    target.inputtime = null;
    target.btnOk = null;
    target.remark = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;

    this.target = null;
  }
}
