/*
 * Binds the answer-history screen's views to the fields of its activity and later releases them.
 * The constructor looks up each view by id in the given source view and assigns it to the matching
 * target field. A missing id or a view of the wrong type makes ButterKnife's Utils throw, so the
 * layout must contain every id listed. Only the voice icon gets a click handler, which forwards to
 * the target's no-argument onClick. unbind must come after construction and at most once: it nulls
 * every field, detaches that handler and clears the target.
 */
package com.pelritec.huixiangxue.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelritec.huixiangxue.R;
import com.hedgehog.ratingbar.RatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T is the activity whose package-visible view fields are filled in; target is kept so unbind can
 * reach those fields again.
 */
public class HistoryAnswerActivity_ViewBinding<T extends HistoryAnswerActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.ivVocie so unbind can still detach the listener after that field has
   * been nulled.
   */
  private View ivVocieView;

  @UiThread
  public HistoryAnswerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.rlPhoto = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'rlPhoto'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.myGridVeiw = Utils.findRequiredViewAsType(source, R.id.myGridVeiw, "field 'myGridVeiw'", RecyclerView.class);
    // Fetched as a plain View first because it serves two bindings, the ivVocie field and the
    // click handler; the description names both, so an error for a missing view reports each.
    View view = Utils.findRequiredView(source, R.id.iv_vocie, "field 'ivVocie' and method 'onClick'");
    target.ivVocie = Utils.castView(view, R.id.iv_vocie, "field 'ivVocie'", ImageView.class);
    ivVocieView = view;
    // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself after
    // the previous one, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.gridVeiwTeacher = Utils.findRequiredViewAsType(source, R.id.GridVeiw_teacher, "field 'gridVeiwTeacher'", RecyclerView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.ratTest = Utils.findRequiredViewAsType(source, R.id.rat_test, "field 'ratTest'", RatingBar.class);
    target.ratTeacher = Utils.findRequiredViewAsType(source, R.id.rat_teacher, "field 'ratTeacher'", RatingBar.class);
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
    target.vocie = Utils.findRequiredViewAsType(source, R.id.vocie, "field 'vocie'", ImageView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.evlList = Utils.findRequiredViewAsType(source, R.id.evl_list, "field 'evlList'", RecyclerView.class);
    target.textQuestion = Utils.findRequiredViewAsType(source, R.id.text_question, "field 'textQuestion'", TextView.class);
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'llVoice'", RelativeLayout.class);
    target.llEvluate = Utils.findRequiredViewAsType(source, R.id.ll_evluate, "field 'llEvluate'", LinearLayout.class);
    target.eveluteBtn = Utils.findRequiredViewAsType(source, R.id.evelute_btn, "field 'eveluteBtn'", Button.class);
    target.cancelText = Utils.findRequiredViewAsType(source, R.id.cancel_text, "field 'cancelText'", TextView.class);
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
    target.llTextAnwser = Utils.findRequiredViewAsType(source, R.id.ll_text_anwser, "field 'llTextAnwser'", LinearLayout.class);
    target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tvVideoTime'", TextView.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    target.llTeacher = Utils.findRequiredViewAsType(source, R.id.ll_teacher, "field 'llTeacher'", RelativeLayout.class);
    target.cancelOperator = Utils.findRequiredViewAsType(source, R.id.cancel_operator, "field 'cancelOperator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding must be paired with exactly
    // one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.rlPhoto = null;
    target.tvTime = null;
    target.tvSelect = null;
    target.linearLayout = null;
    target.myGridVeiw = null;
    target.ivVocie = null;
    target.gridVeiwTeacher = null;
    target.tvAnswer = null;
    target.ratTest = null;
    target.ratTeacher = null;
    target.llCheck = null;
    target.vocie = null;
    target.tvDuration = null;
    target.evlList = null;
    target.textQuestion = null;
    target.llVoice = null;
    target.llEvluate = null;
    target.eveluteBtn = null;
    target.cancelText = null;
    target.llCancel = null;
    target.llTextAnwser = null;
    target.tvVideoTime = null;
    target.llVideo = null;
    target.llTeacher = null;
    target.cancelOperator = null;

    // Uses the saved view rather than target.ivVocie, which was already set to null above.
    ivVocieView.setOnClickListener(null);
    ivVocieView = null;

    this.target = null;
  }
}
