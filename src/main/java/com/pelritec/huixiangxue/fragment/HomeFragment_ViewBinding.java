/*
 * Connects HomeFragment's views to its fields and its click handler. The constructor finds each
 * required view in the inflated source, casts it into the target's fields and sends clicks on the
 * three icons to target.onClick through debouncing listeners. unbind undoes all of this and works
 * only once.
 */
package com.pelritec.huixiangxue.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelritec.huixiangxue.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  protected T target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View ivPhotoView;

  private View ivVoiceView;

  private View ivTextView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the text names the field and method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onClick'");
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    ivPhotoView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onClick'");
    target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    ivVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_text, "field 'iv_text' and method 'onClick'");
    target.iv_text = Utils.castView(view, R.id.iv_text, "field 'iv_text'", ImageView.class);
    ivTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list has no click binding, so no view reference is kept for it.
    target.notitylist = Utils.findRequiredViewAsType(source, R.id.notitylist, "field 'notitylist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPhoto = null;
    target.ivVoice = null;
    target.iv_text = null;
    target.notitylist = null;

    // Listeners are removed so the views no longer refer to the fragment.
    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;
    ivVoiceView.setOnClickListener(null);
    ivVoiceView = null;
    ivTextView.setOnClickListener(null);
    ivTextView = null;

    this.target = null;
  }
}
