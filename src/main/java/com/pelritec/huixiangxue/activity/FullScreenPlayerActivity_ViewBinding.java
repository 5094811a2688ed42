package com.pelritec.huixiangxue.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.pelritec.huixiangxue.R;

/**
 * Binds the player view into the activity. It holds the target so unbind can clear the field.
 */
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
    // A second unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myJZVideoPlayerStandard = null;

    this.target = null;
  }
}
