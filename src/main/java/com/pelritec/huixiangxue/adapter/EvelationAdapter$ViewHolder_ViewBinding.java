/*
 * Finds the name text and the tick image of a comment-tag row in the source view and stores them
 * on the EvelationAdapter.ViewHolder; unbind sets both views and the target back to null.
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

public class EvelationAdapter$ViewHolder_ViewBinding<T extends EvelationAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EvelationAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemTag = Utils.findRequiredViewAsType(source, R.id.item_tag, "field 'itemTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemName = null;
    target.itemTag = null;

    this.target = null;
  }
}
