/*
 * Binds VoiceEnteringActivity's volume image and talk button from its layout by ID with
 * ButterKnife, and nulls both fields on unbind.
 */
package com.pelritec.huixiangxue.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelritec.huixiangxue.R;

public class VoiceEnteringActivity_ViewBinding<T extends VoiceEnteringActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VoiceEnteringActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both views must exist with these types, or the lookup throws and binding fails.
    target.volume = Utils.findRequiredViewAsType(source, R.id.volume, "field 'volume'", ImageView.class);
    target.talk = Utils.findRequiredViewAsType(source, R.id.talk, "field 'talk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.volume = null;
    target.talk = null;

    this.target = null;
  }
}
