/*
 * Binds ThemeFragment's four view fields (the radio group, its two buttons and the pull-to-refresh
 * list) to the layout by id, and clears them again in unbind. No listeners are attached here.
 */
package com.pelritec.huixiangxue.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelritec.huixiangxue.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ThemeFragment_ViewBinding<T extends ThemeFragment> implements Unbinder {
  /**
   * Cleared at the end of unbind, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public ThemeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.rbWait = Utils.findRequiredViewAsType(source, R.id.rb_wait, "field 'rbWait'", RadioButton.class);
    target.rbHistory = Utils.findRequiredViewAsType(source, R.id.rb_history, "field 'rbHistory'", RadioButton.class);
    target.findListview = Utils.findRequiredViewAsType(source, R.id.find_listview, "field 'findListview'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioGroup = null;
    target.rbWait = null;
    target.rbHistory = null;
    target.findListview = null;

    // Set last, so the null check above passes only once.
    this.target = null;
  }
}
