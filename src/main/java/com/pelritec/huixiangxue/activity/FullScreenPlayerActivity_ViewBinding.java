/*
 * Connects FullScreenPlayerActivity to its layout. The constructor finds the view with id
 * vidioview in the source view and stores it in the activity's player field, failing when the view
 * is missing or of the wrong type. unbind clears that field and the target reference.
 */
package com.pelritec.huixiangxue.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.pelritec.huixiangxue.R;

public class FullScreenPlayerActivity_ViewBinding<T extends FullScreenPlayerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FullScreenPlayerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.myJZVideoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.vidioview, "field 'myJZVideoPlayerStandard'", JZVideoPlayerStandard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myJZVideoPlayerStandard = null;

    this.target = null;
  }
}
