/*
 * Attaches SettingActivity's four views and routes their clicks to its onClick, then detaches both
 * on unbind. The constructor finds each view by id, casts it into the target's field, remembers
 * the view and installs a debouncing listener that calls target.onClick. unbind nulls the fields,
 * removes each listener and forgets the views, so neither the views nor this binder keep
 * referencing the activity.
 */
package com.pelritec.huixiangxue.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelritec.huixiangxue.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the listener installed on this view.
   */
  private View userDealView;

  private View versionsView;

  private View aboutUsView;

  private View btnExitView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent and castView throws if the view is not a
    // RelativeLayout; the strings name the field and method in that error.
    target.UserDeal = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_user_deal, "field 'UserDeal' and method 'onClick'"), R.id.rl_user_deal, "field 'UserDeal'", RelativeLayout.class);
    userDealView = view;
    // The debouncing listener ignores a click that arrives before the previous accepted click has
    // finished dispatching, so a quick double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures target, which is why the constructor parameter is final.
        target.onClick(v);
      }
    });
    target.Versions = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_versions, "field 'Versions' and method 'onClick'"), R.id.rl_versions, "field 'Versions'", RelativeLayout.class);
    versionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.AboutUs = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_About_Us, "field 'AboutUs' and method 'onClick'"), R.id.rl_About_Us, "field 'AboutUs'", RelativeLayout.class);
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.btnExit = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onClick'"), R.id.btn_exit, "field 'btnExit'", Button.class);
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.UserDeal = null;
    target.Versions = null;
    target.AboutUs = null;
    target.btnExit = null;

    // Each listener holds the target, so removing it stops the views from keeping the activity
    // reachable.
    userDealView.setOnClickListener(null);
    userDealView = null;
    versionsView.setOnClickListener(null);
    versionsView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;

    this.target = null;
  }
}
