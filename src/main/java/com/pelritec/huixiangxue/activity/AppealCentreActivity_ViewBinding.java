/*
 * Binds the appeal button, text box and photo grid of AppealCentreActivity's layout to the
 * activity's fields, as ButterKnife generates, and clears them on unbind. No click listeners are
 * set here; the activity attaches its own in initView.
 */
package com.pelritec.huixiangxue.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelritec.huixiangxue.R;

public class AppealCentreActivity_ViewBinding<T extends AppealCentreActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AppealCentreActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnAppeal = Utils.findRequiredViewAsType(source, R.id.btn_appeal, "field 'btnAppeal'", Button.class);
    target.etAppeal = Utils.findRequiredViewAsType(source, R.id.et_appeal, "field 'etAppeal'", EditText.class);
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnAppeal = null;
    target.etAppeal = null;
    target.rvPhotos = null;

    this.target = null;
  }
}
