/*
 * Binds TextArticleDetailActivity's five view fields to the views in source and clears them on
 * unbind. Each lookup fails with an error naming the field if the id is missing or the view has
 * another type. unbind may run only once, because a second call finds target already null and
 * throws.
 */
package com.pelritec.huixiangxue.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelritec.huixiangxue.R;

public class TextArticleDetailActivity_ViewBinding<T extends TextArticleDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TextArticleDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.llEvalute = Utils.findRequiredViewAsType(source, R.id.ll_evalute, "field 'llEvalute'", LinearLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.ivEvelute = Utils.findRequiredViewAsType(source, R.id.iv_evelute, "field 'ivEvelute'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;
    target.llEvalute = null;
    target.etInput = null;
    target.btnSend = null;
    target.ivEvelute = null;

    // Clearing target last makes the null check above catch a repeated call.
    this.target = null;
  }
}
