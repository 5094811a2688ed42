/*
 * Resolves the seven views of a video row, the player, five text views and the like icon, from the
 * source view into FindListViewAdapter.VideoHolder, and releases them all in unbind.
 */
package com.pelritec.huixiangxue.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.pelritec.huixiangxue.R;

public class FindListViewAdapter$VideoHolder_ViewBinding<T extends FindListViewAdapter.VideoHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FindListViewAdapter$VideoHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The player is looked up under R.id.vidioview and must be a JZVideoPlayerStandard, otherwise
    // the required lookup throws naming field 'videoView'.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.vidioview, "field 'videoView'", JZVideoPlayerStandard.class);
    target.tvFabu = Utils.findRequiredViewAsType(source, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.ivLikes = Utils.findRequiredViewAsType(source, R.id.iv_likes, "field 'ivLikes'", ImageView.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tvLook'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a second call throws rather than clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoView = null;
    target.tvFabu = null;
    target.tvTime = null;
    target.tvLike = null;
    target.ivLikes = null;
    target.tvLook = null;
    target.tvTitle = null;

    this.target = null;
  }
}
