/*
 * Finds the reason text and the tick image of a cancel-reason row in the source view and assigns
 * them to the CancelAdapter.ViewHolder; unbind nulls both views and the stored target.
 */
package com.pelritec.huixiangxue.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelritec.huixiangxue.R;

public class CancelAdapter$ViewHolder_ViewBinding<T extends CancelAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CancelAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemReason = Utils.findRequiredViewAsType(source, R.id.item_reason, "field 'itemReason'", TextView.class);
    target.itemTag = Utils.findRequiredViewAsType(source, R.id.item_tag, "field 'itemTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind nulls target, so calling it a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemReason = null;
    target.itemTag = null;

    this.target = null;
  }
}
