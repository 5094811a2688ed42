/*
 * Fills FindFragment's findListview and tvtilte from an inflated layout by id. unbind sets both
 * back to null, and a second unbind throws IllegalStateException.
 */
package com.pelritec.huixiangxue.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelritec.huixiangxue.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FindFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups are required: a layout without either id, or with a view of another type, fails
    // here rather than leaving a null field.
    target.findListview = Utils.findRequiredViewAsType(source, R.id.find_listview, "field 'findListview'", PullToRefreshListView.class);
    target.tvtilte = Utils.findRequiredViewAsType(source, R.id.tvtilte, "field 'tvtilte'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.findListview = null;
    target.tvtilte = null;

    this.target = null;
  }
}
