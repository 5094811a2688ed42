package com.pelritec.huixiangxue.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelritec.huixiangxue.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MeMessageActivity_ViewBinding<T extends MeMessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MeMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.homeListview = Utils.findRequiredViewAsType(source, R.id.home_listview, "field 'homeListview'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeListview = null;

    this.target = null;
  }
}
