/*
 * Wires the views of AnswerIssueActivity's layout into the activity's fields and click handling,
 * in the pattern ButterKnife generates. The constructor looks up each required view by id in
 * source, casts it and stores it on target. The three clickable views also get a debounced
 * listener that forwards to target.onClick(View), and they are kept in this object's own fields so
 * unbind can detach those listeners later. unbind clears every field it set and then target, so it
 * works once per binding.
 */
package com.pelritec.huixiangxue.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelritec.huixiangxue.R;
import com.hedgehog.ratingbar.RatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class AnswerIssueActivity_ViewBinding<T extends AnswerIssueActivity> implements Unbinder {
  /**
   * Set to null by unbind; the null check there uses it to detect a second unbind call.
   */
  protected T target;

  /**
   * Held only so unbind can remove this view's listener; the same goes for the next two fields.
   */
  private View ivVocieView;

  private View btnWaitAnswerView;

  private View ivEnterView;

  @UiThread
  public AnswerIssueActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent from source or the view is of another type; the quoted
    // text names the field in that error.
    target.myGridVIew = Utils.findRequiredViewAsType(source, R.id.myGridVeiw, "field 'myGridVIew'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_vocie, "field 'ivVocie' and method 'onClick'");
    target.ivVocie = Utils.castView(view, R.id.iv_vocie, "field 'ivVocie'", ImageView.class);
    ivVocieView = view;
    // The debouncing listener ignores further clicks until a posted reset has run on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so the one shared handler can tell the three views apart by its
        // id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wait_answer, "field 'btnWaitAnswer' and method 'onClick'");
    target.btnWaitAnswer = Utils.castView(view, R.id.btn_wait_answer, "field 'btnWaitAnswer'", Button.class);
    btnWaitAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gridViewAnswer = Utils.findRequiredViewAsType(source, R.id.GridVeiw_teacher, "field 'gridViewAnswer'", RecyclerView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.voiceLv = Utils.findRequiredViewAsType(source, R.id.vocie, "field 'voiceLv'", ImageView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tvVideoTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.messageCount = Utils.findRequiredViewAsType(source, R.id.message_count, "field 'messageCount'", TextView.class);
    target.ratTest = Utils.findRequiredViewAsType(source, R.id.rat_test, "field 'ratTest'", RatingBar.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.textQuestion = Utils.findRequiredViewAsType(source, R.id.text_question, "field 'textQuestion'", TextView.class);
    target.rlVocie = Utils.findRequiredViewAsType(source, R.id.rl_vocie, "field 'rlVocie'", RelativeLayout.class);
    // iv_enter has no field on the activity; only its click is bound, so it is fetched untyped and
    // kept just for unbind.
    view = Utils.findRequiredView(source, R.id.iv_enter, "method 'onClick'");
    ivEnterView = view;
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
    // A second unbind finds target already null and throws rather than touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myGridVIew = null;
    target.ivVocie = null;
    target.btnWaitAnswer = null;
    target.gridViewAnswer = null;
    target.tvAnswer = null;
    target.voiceLv = null;
    target.tvDuration = null;
    target.tvVideoTime = null;
    target.tvName = null;
    target.tvCount = null;
    target.messageCount = null;
    target.ratTest = null;
    target.ivHead = null;
    target.textQuestion = null;
    target.rlVocie = null;

    // Removing the listeners drops the references the anonymous listeners hold to target, then the
    // views themselves are released.
    ivVocieView.setOnClickListener(null);
    ivVocieView = null;
    btnWaitAnswerView.setOnClickListener(null);
    btnWaitAnswerView = null;
    ivEnterView.setOnClickListener(null);
    ivEnterView = null;

    this.target = null;
  }
}
