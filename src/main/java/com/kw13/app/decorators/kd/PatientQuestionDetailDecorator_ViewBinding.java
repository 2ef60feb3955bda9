/*
 * Connects PatientQuestionDetailDecorator to its layout. The constructor looks up five views by id
 * and stores them in the decorator's fields. It also wires the commit view so that a click calls
 * submitAnswer. unbind clears those fields and the listener again, and it may run only once per
 * binding.
 */
package com.kw13.app.decorators.kd;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.appmt.R;

public class PatientQuestionDetailDecorator_ViewBinding implements Unbinder {
  public PatientQuestionDetailDecorator target;

  public View commitView;

  @UiThread
  public PatientQuestionDetailDecorator_ViewBinding(final PatientQuestionDetailDecorator target, final View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field if the id is missing or the view
    // has the wrong type.
    target.mPatientInfo = Utils.findRequiredViewAsType(source, R.id.tv_patient_info, "field 'mPatientInfo'", TextView.class);
    target.mQsContent = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.tv_kd_question, "field 'mQsContent'", TextView.class);
    target.mAsContent = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.ascontent_input, "field 'mAsContent'", EditText.class);
    target.mAsCount = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.tv_answer_count, "field 'mAsCount'", TextView.class);
    target.mLeftTime = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.lefttime_show, "field 'mLeftTime'", TextView.class);
    // The view is kept in a field only so unbind can detach its listener later.
    view = Utils.findRequiredView(source, com.kw13.app.R.id.tv_commit, "method 'submitAnswer'");
    commitView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of clicks does not submit the
    // answer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.submitAnswer();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    final PatientQuestionDetailDecorator target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPatientInfo = null;
    target.mQsContent = null;
    target.mAsContent = null;
    target.mAsCount = null;
    target.mLeftTime = null;

    // Detaching the listener stops a late click from calling submitAnswer on a decorator whose
    // view fields are now null.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
