/*
 * Shows a dialog where the user picks a refusal reason from three radio buttons and gets it back
 * through a callback. Checking a button stores its label in reason. confirm requires a stored
 * reason, dismisses the dialog and then hands the reason to resultCallback, while cancel only
 * dismisses.
 */
package com.kw13.app.decorators.patient;

import android.widget.RadioButton;

import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zenlenix.utils.ToastUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.kw13.app.R;
import com.kw13.lib.base.BaseDialogFragment;

import rx.functions.Action1;

public class RefuseAppointmentDialogF extends BaseDialogFragment {

    public String reason;

    public Action1<String> resultCallback;

    /**
     * Returns this so the call can be chained; the callback must be set before confirm is tapped
     * with a reason chosen.
     */
    public RefuseAppointmentDialogF setResultCallback(Action1<String> resultCallback) {
        this.resultCallback = resultCallback;
        return this;
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.dialog_refuse_appointment;
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        // reason stays null until a button is checked.
        if (CheckUtils.isAvailable(reason)) {
            dismiss();
            resultCallback.call(reason);
        } else {
            ToastUtils.show("请选择拒绝原因");
        }
    }

    @OnCheckedChanged({R.id.medical_report_issue_not_as_expected, R.id.patient_status_not_befit_consult, R.id.other_reason})
    public void onCheckChanged(RadioButton button, boolean isChecked) {
        // Only the newly checked button updates reason, so the unchecked event from the previous
        // choice does not clear it.
        if (isChecked) {
            reason = button.getText().toString();
        }
    }


}
