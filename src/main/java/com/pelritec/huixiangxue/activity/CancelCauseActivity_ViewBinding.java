/*
 * Binds the confirm button, reason list and skip button of CancelCauseActivity's layout to the
 * activity's fields, as ButterKnife generates. The confirm button also gets a debounced listener
 * that calls the no-argument target.onClick(), and the view is kept so unbind can detach it.
 * unbind then clears the fields and target.
 */
package com.pelritec.huixiangxue.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelritec.huixiangxue.R;

public class CancelCauseActivity_ViewBinding<T extends CancelCauseActivity> implements Unbinder {
  protected T target;

  private View btnCauseView;

  @UiThread
  public CancelCauseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_cause, "field 'btnCause' and method 'onClick'");
    target.btnCause = Utils.castView(view, R.id.btn_cause, "field 'btnCause'", Button.class);
    btnCauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.cancelList = Utils.findRequiredViewAsType(source, R.id.cancel_list, "field 'cancelList'", RecyclerView.class);
    target.btnSkip = Utils.findRequiredViewAsType(source, R.id.btn_skip, "field 'btnSkip'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCause = null;
    target.cancelList = null;
    target.btnSkip = null;

    // Detaching the listener drops its captured reference to the activity before the view is
    // released.
    btnCauseView.setOnClickListener(null);
    btnCauseView = null;

    this.target = null;
  }
}
