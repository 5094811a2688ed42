/*
 * Resolves the picture row's image, title, content, time, like count, like icon and view count
 * from the source view into FindListViewAdapter.ViewHolder, and nulls them all in unbind.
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

public class FindListViewAdapter$ViewHolder_ViewBinding<T extends FindListViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FindListViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The tv_content view is stored in the field spelled tvContene, and the error text uses that
    // same spelling.
    target.tvContene = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContene'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    // Both holder types read the like icon from R.id.iv_likes; this one stores it as ivLike, the
    // video holder as ivLikes.
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_likes, "field 'ivLike'", ImageView.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tvLook'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind can run once per binding; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPhoto = null;
    target.tvTitle = null;
    target.tvContene = null;
    target.tvTime = null;
    target.tvLike = null;
    target.ivLike = null;
    target.tvLook = null;

    this.target = null;
  }
}
