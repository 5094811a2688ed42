/*
 * Binds the seven view fields of a ThemeListViewAdapter.ViewHolder to child views of a row,
 * looking each one up by resource id, and clears them again on unbind. The constructor fills every
 * field. unbind then nulls those fields and its own target reference, so it can run only once per
 * binding.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class ThemeListViewAdapter$ViewHolder_ViewBinding<T extends ThemeListViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ThemeListViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The quoted field name is used only in that error message.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    target.ivEnter = Utils.findRequiredViewAsType(source, R.id.iv_enter, "field 'ivEnter'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.tvTime = null;
    target.tvText = null;
    target.tvSelect = null;
    target.ivEnter = null;
    target.tvState = null;
    target.tvSubject = null;

    // Dropping the target reference releases the holder and makes this binding single-use.
    this.target = null;
  }
}
