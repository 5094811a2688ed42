/*
 * Wires VideoDetailActivity's view fields to the views in its inflated layout using ButterKnife,
 * and clears them again on unbind. The constructor fills eight fields from source by ID, and
 * unbind nulls those eight fields and then drops the target, so a second unbind call fails.
 */
package com.pelritec.huixiangxue.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.pelritec.huixiangxue.R;

public class VideoDetailActivity_ViewBinding<T extends VideoDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoDetailActivity_ViewBinding(T target, View source) {
    // The target is kept so that unbind can later clear the fields of the same object.
    this.target = target;

    // Each lookup is required: ButterKnife throws if the ID is absent from source or the view is
    // not of the given class, and the quoted field name appears in the message.
    target.vidioview = Utils.findRequiredViewAsType(source, R.id.vidioview, "field 'vidioview'", JZVideoPlayerStandard.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvFabu = Utils.findRequiredViewAsType(source, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.ivLikes = Utils.findRequiredViewAsType(source, R.id.iv_likes, "field 'ivLikes'", ImageView.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tvLook'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vidioview = null;
    target.content = null;
    target.tvTitle = null;
    target.tvFabu = null;
    target.tvTime = null;
    target.tvLike = null;
    target.ivLikes = null;
    target.tvLook = null;

    this.target = null;
  }
}
