/*
 * Connects PerfectMessageActivity's view fields to the views of an inflated layout and later
 * clears them. The constructor resolves twenty ids in source (four radio groups, twelve radio
 * buttons, a button, a text field, a text view and a layout) and assigns each to the matching
 * field on target. unbind sets those same fields back to null and drops the target. The
 * constructor must run on the UI thread before the activity reads any of these fields, and unbind
 * may run only once per instance.
 */
package com.pelritec.huixiangxue.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelritec.huixiangxue.R;

public class PerfectMessageActivity_ViewBinding<T extends PerfectMessageActivity> implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public PerfectMessageActivity_ViewBinding(T target, View source) {
    // Stored before any lookup so that unbind can reach the same activity later.
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class, and the quoted text names the field in that error. A layout missing any one of these
    // views therefore stops binding at the first missing id.
    target.radiogroup1 = Utils.findRequiredViewAsType(source, R.id.radioGroup1, "field 'radiogroup1'", RadioGroup.class);
    target.radiogroup2 = Utils.findRequiredViewAsType(source, R.id.radioGroup2, "field 'radiogroup2'", RadioGroup.class);
    target.radiogroup3 = Utils.findRequiredViewAsType(source, R.id.radioGroup3, "field 'radiogroup3'", RadioGroup.class);
    target.radiogroup4 = Utils.findRequiredViewAsType(source, R.id.radioGroup4, "field 'radiogroup4'", RadioGroup.class);
    target.rbG1 = Utils.findRequiredViewAsType(source, R.id.rb_g1, "field 'rbG1'", RadioButton.class);
    target.rbG2 = Utils.findRequiredViewAsType(source, R.id.rb_g2, "field 'rbG2'", RadioButton.class);
    target.rbG3 = Utils.findRequiredViewAsType(source, R.id.rb_g3, "field 'rbG3'", RadioButton.class);
    target.rbC1 = Utils.findRequiredViewAsType(source, R.id.rb_c1, "field 'rbC1'", RadioButton.class);
    target.rbC2 = Utils.findRequiredViewAsType(source, R.id.rb_c2, "field 'rbC2'", RadioButton.class);
    target.rbC3 = Utils.findRequiredViewAsType(source, R.id.rb_c3, "field 'rbC3'", RadioButton.class);
    target.rbX1 = Utils.findRequiredViewAsType(source, R.id.rb_x1, "field 'rbX1'", RadioButton.class);
    target.rbX2 = Utils.findRequiredViewAsType(source, R.id.rb_x2, "field 'rbX2'", RadioButton.class);
    target.rbX3 = Utils.findRequiredViewAsType(source, R.id.rb_x3, "field 'rbX3'", RadioButton.class);
    target.rbX4 = Utils.findRequiredViewAsType(source, R.id.rb_x4, "field 'rbX4'", RadioButton.class);
    target.rbX5 = Utils.findRequiredViewAsType(source, R.id.rb_x5, "field 'rbX5'", RadioButton.class);
    target.rbX6 = Utils.findRequiredViewAsType(source, R.id.rb_x6, "field 'rbX6'", RadioButton.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llSchoolPop = Utils.findRequiredViewAsType(source, R.id.ll_school_pop, "field 'llSchoolPop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binder fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radiogroup1 = null;
    target.radiogroup2 = null;
    target.radiogroup3 = null;
    target.radiogroup4 = null;
    target.rbG1 = null;
    target.rbG2 = null;
    target.rbG3 = null;
    target.rbC1 = null;
    target.rbC2 = null;
    target.rbC3 = null;
    target.rbX1 = null;
    target.rbX2 = null;
    target.rbX3 = null;
    target.rbX4 = null;
    target.rbX5 = null;
    target.rbX6 = null;
    target.btnConfirm = null;
    target.etSchool = null;
    target.tvAddress = null;
    target.llSchoolPop = null;

    // Releasing the target last lets the null check above detect a repeated call.
    this.target = null;
  }
}
