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

/**
 * Binds the four rows and the button of SettingActivity and routes their clicks to target.onClick.
 * Each id must exist with the listed type, or construction throws.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * These hold the clicked views only so unbind can remove their listeners.
   */
  private View view2131296753;

  private View view2131296756;

  private View view2131296735;

  private View view2131296335;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing. castView then checks the RelativeLayout type
    // and puts the description in the error.
    target.UserDeal = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_user_deal, "field 'UserDeal' and method 'onClick'"), R.id.rl_user_deal, "field 'UserDeal'", RelativeLayout.class);
    view2131296753 = view;
    // Debouncing ignores a second click until the main thread has handled the first, so a double
    // tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.Versions = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_versions, "field 'Versions' and method 'onClick'"), R.id.rl_versions, "field 'Versions'", RelativeLayout.class);
    view2131296756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.AboutUs = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_About_Us, "field 'AboutUs' and method 'onClick'"), R.id.rl_About_Us, "field 'AboutUs'", RelativeLayout.class);
    view2131296735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.btnExit = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onClick'"), R.id.btn_exit, "field 'btnExit'", Button.class);
    view2131296335 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.UserDeal = null;
    target.Versions = null;
    target.AboutUs = null;
    target.btnExit = null;

    view2131296753.setOnClickListener(null);
    view2131296753 = null;
    view2131296756.setOnClickListener(null);
    view2131296756 = null;
    view2131296735.setOnClickListener(null);
    view2131296735 = null;
    view2131296335.setOnClickListener(null);
    view2131296335 = null;

    this.target = null;
  }
}
