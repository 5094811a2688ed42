/*
 * Connects ArticleEvaluteFragment's view fields to the views of an inflated layout by id, and
 * clears them again. The constructor fills listview, etInput, ivEvelute, llEvalute and btnSend
 * from source. unbind sets them back to null and may run only once for each binding.
 */
package com.pelritec.huixiangxue.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelritec.huixiangxue.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ArticleEvaluteFragment_ViewBinding<T extends ArticleEvaluteFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ArticleEvaluteFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, instead of leaving
    // the field null.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.ivEvelute = Utils.findRequiredViewAsType(source, R.id.iv_evelute, "field 'ivEvelute'", ImageView.class);
    target.llEvalute = Utils.findRequiredViewAsType(source, R.id.ll_evalute, "field 'llEvalute'", LinearLayout.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;
    target.etInput = null;
    target.ivEvelute = null;
    target.llEvalute = null;
    target.btnSend = null;

    // Dropping target releases the fragment and marks this binding as used.
    this.target = null;
  }
}
