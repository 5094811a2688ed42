/*
 * Looks up the avatar, name, time and content views of one comment row inside the given source
 * view and stores them on the ArtivleEvaluteAdapter.ViewHolder target; unbind clears those
 * references again.
 */
package com.pelritec.huixiangxue.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelritec.huixiangxue.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ArtivleEvaluteAdapter$ViewHolder_ViewBinding<T extends ArtivleEvaluteAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ArtivleEvaluteAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from the inflated layout or the view has
    // another class, the call throws and its message carries the quoted field name.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because unbind nulls target at the end, a second call finds it null and throws, so a binding
    // can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.username = null;
    target.time = null;
    target.content = null;

    this.target = null;
  }
}
