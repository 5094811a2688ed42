/*
 * Connects the login screen's layout to LoginActivity. It fills the five view fields and routes
 * clicks on five views to the activity's onClick(View), passing the clicked view so its id can
 * choose the action. The two social-login containers get only a click handler and no field. unbind
 * reverses this once, nulling the fields and detaching all five listeners through the views saved
 * here.
 */
package com.pelritec.huixiangxue.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelritec.huixiangxue.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these five saved views holds a listener that unbind must remove; the target's fields
   * are nulled first, so these copies are the only way back to the views.
   */
  private View btnCodeView;

  private View cbCheckView;

  private View btnLoginView;

  private View llWechatLoginView;

  private View rlQqLoginView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for every clickable view; each lookup overwrites it after the previous
    // view has been stored in its own field.
    View view;
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onClick'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_check, "field 'cbCheck' and method 'onClick'");
    target.cbCheck = Utils.castView(view, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
    cbCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Found with findRequiredView only, since the activity declares no field for this container;
    // its description names just the method.
    view = Utils.findRequiredView(source, R.id.ll_wechat_login, "method 'onClick'");
    llWechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qq_login, "method 'onClick'");
    rlQqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etNumber = null;
    target.etCode = null;
    target.btnCode = null;
    target.cbCheck = null;
    target.btnLogin = null;

    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    cbCheckView.setOnClickListener(null);
    cbCheckView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    llWechatLoginView.setOnClickListener(null);
    llWechatLoginView = null;
    rlQqLoginView.setOnClickListener(null);
    rlQqLoginView = null;

    this.target = null;
  }
}
