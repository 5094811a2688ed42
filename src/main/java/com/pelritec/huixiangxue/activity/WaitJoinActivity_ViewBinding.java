/*
 * Binds the four views WaitJoinActivity marks with @BindView: the constructor finds each id in the
 * source view, casts it to the field's type and assigns it, and unbind later clears them.
 */
package com.pelritec.huixiangxue.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelritec.huixiangxue.R;

public class WaitJoinActivity_ViewBinding<T extends WaitJoinActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WaitJoinActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has the wrong type, naming the field in
    // its message.
    target.Timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'Timer'", Chronometer.class);
    target.tvWaitJoin = Utils.findRequiredViewAsType(source, R.id.tv_wait_join, "field 'tvWaitJoin'", TextView.class);
    target.btnCancelJoin = Utils.findRequiredViewAsType(source, R.id.btn_cancel_join, "field 'btnCancelJoin'", Button.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.Timer = null;
    target.tvWaitJoin = null;
    target.btnCancelJoin = null;
    target.back = null;

    this.target = null;
  }
}
