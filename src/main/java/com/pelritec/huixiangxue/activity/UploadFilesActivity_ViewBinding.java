/*
 * Connects an UploadFilesActivity to the views of its inflated layout. The constructor looks up
 * each view by resource id, casts it and stores it in a field on the activity. For eight of those
 * views it also installs a debounced click listener that forwards every click to the activity's
 * single onClick(View). The binding keeps its own references to those eight clickable views so
 * that unbind() can detach their listeners later. Construction must happen on the UI thread once
 * the layout exists, and unbind() may be called only once, after which every bound field and the
 * stored target are null.
 */
package com.pelritec.huixiangxue.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelritec.huixiangxue.R;

public class UploadFilesActivity_ViewBinding<T extends UploadFilesActivity> implements Unbinder {
  /**
   * Activity that receives the views; unbind() sets it to null, which is how a second unbind() is
   * detected.
   */
  protected T target;

  /**
   * Kept apart from target.ivVocie so its listener can still be cleared in unbind(), which nulls
   * the target's fields before removing listeners; the other seven ...ClickView fields serve the
   * same role for their views.
   */
  private View iconVocieClickView;

  private View llNianjiClickView;

  private View answerNowClickView;

  private View answerWaitClickView;

  private View llKeMuClickView;

  private View llTiXingClickView;

  private View tvStartTimeClickView;

  private View tvEndTimeClickView;

  @UiThread
  public UploadFilesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the target field, remembered
    // in its ...ClickView field and then given a listener.
    View view;
    target.btnAffirm = Utils.findRequiredViewAsType(source, R.id.btn_affirm, "field 'btnAffirm'", Button.class);
    target.etIssue = Utils.findRequiredViewAsType(source, R.id.et_issue, "field 'etIssue'", EditText.class);
    target.rgSelect = Utils.findRequiredViewAsType(source, R.id.rg_select, "field 'rgSelect'", RadioGroup.class);
    target.rbVedio = Utils.findRequiredViewAsType(source, R.id.rb_vedio, "field 'rbVedio'", RadioButton.class);
    target.rbText = Utils.findRequiredViewAsType(source, R.id.rb_text, "field 'rbText'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.icon_vocie, "field 'ivVocie' and method 'onClick'");
    target.ivVocie = Utils.castView(view, R.id.icon_vocie, "field 'ivVocie'", ImageView.class);
    iconVocieClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // previous one, so a rapid double tap reaches onClick once; the clicked view is passed along
    // so onClick can tell the eight sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nianji, "field 'llNianji' and method 'onClick'");
    target.llNianji = Utils.castView(view, R.id.ll_nianji, "field 'llNianji'", LinearLayout.class);
    llNianjiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNianji = Utils.findRequiredViewAsType(source, R.id.tv_nianji, "field 'tvNianji'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.answer_now, "field 'answerNow' and method 'onClick'");
    target.answerNow = Utils.castView(view, R.id.answer_now, "field 'answerNow'", TextView.class);
    answerNowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_wait, "field 'answerWait' and method 'onClick'");
    target.answerWait = Utils.castView(view, R.id.answer_wait, "field 'answerWait'", TextView.class);
    answerWaitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // vioceLine is bound as a plain View, so no cast or type check is applied.
    target.vioceLine = Utils.findRequiredView(source, R.id.vioce_line, "field 'vioceLine'");
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'llVoice'", RelativeLayout.class);
    target.llTimeRoot = Utils.findRequiredViewAsType(source, R.id.ll_time_root, "field 'llTimeRoot'", LinearLayout.class);
    target.ivArrow2 = Utils.findRequiredViewAsType(source, R.id.ivArrow2, "field 'ivArrow2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_kemu, "field 'llKeMu' and method 'onClick'");
    target.llKeMu = Utils.castView(view, R.id.ll_kemu, "field 'llKeMu'", LinearLayout.class);
    llKeMuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvKeMu = Utils.findRequiredViewAsType(source, R.id.tv_kemu, "field 'tvKeMu'", TextView.class);
    target.ivArrow3 = Utils.findRequiredViewAsType(source, R.id.ivArrow3, "field 'ivArrow3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_tixing, "field 'llTiXing' and method 'onClick'");
    target.llTiXing = Utils.castView(view, R.id.ll_tixing, "field 'llTiXing'", LinearLayout.class);
    llTiXingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTiXing = Utils.findRequiredViewAsType(source, R.id.tv_tixing, "field 'tvTiXing'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    tvStartTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    tvEndTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vocieLv = Utils.findRequiredViewAsType(source, R.id.vocie, "field 'vocieLv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and the field clearing below use one reference.
    T target = this.target;
    // A second unbind() fails here with a clear message, instead of reaching the already-null
    // ...ClickView fields and throwing a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields stops the activity from holding on to its views after unbinding.
    target.btnAffirm = null;
    target.etIssue = null;
    target.rgSelect = null;
    target.rbVedio = null;
    target.rbText = null;
    target.ivVocie = null;
    target.llNianji = null;
    target.tvNianji = null;
    target.ivArrow = null;
    target.answerNow = null;
    target.answerWait = null;
    target.vioceLine = null;
    target.llVoice = null;
    target.llTimeRoot = null;
    target.ivArrow2 = null;
    target.llKeMu = null;
    target.tvKeMu = null;
    target.ivArrow3 = null;
    target.llTiXing = null;
    target.tvTiXing = null;
    target.tvDuration = null;
    target.rvPhotos = null;
    target.llTime = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.vocieLv = null;

    // Listeners are removed through the binding's own references because the target fields were
    // just nulled; each anonymous listener captures the target, so leaving it attached would keep
    // the activity reachable from the view.
    iconVocieClickView.setOnClickListener(null);
    iconVocieClickView = null;
    llNianjiClickView.setOnClickListener(null);
    llNianjiClickView = null;
    answerNowClickView.setOnClickListener(null);
    answerNowClickView = null;
    answerWaitClickView.setOnClickListener(null);
    answerWaitClickView = null;
    llKeMuClickView.setOnClickListener(null);
    llKeMuClickView = null;
    llTiXingClickView.setOnClickListener(null);
    llTiXingClickView = null;
    tvStartTimeClickView.setOnClickListener(null);
    tvStartTimeClickView = null;
    tvEndTimeClickView.setOnClickListener(null);
    tvEndTimeClickView = null;

    // Marks the binding as cleared, so the check above rejects any later call.
    this.target = null;
  }
}
