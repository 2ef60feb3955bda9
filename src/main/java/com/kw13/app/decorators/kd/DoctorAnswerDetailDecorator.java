/*
 * Shows one patient question and, when opened from a consultation, lets the doctor send a reply to
 * it. onViewCreated reads the question id and the from value from the bundle args and shows or
 * hides the reply input, counter and commit button together based on from. It then loads the
 * question for display. sendReply sends the trimmed input with the question id; on success the
 * activity finishes with RESULT_OK. Both network calls show loading and hide it on success as well
 * as on error. questionId is the state the load and the reply share.
 */
package com.kw13.app.decorators.kd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kw13.app.DoctorHttp;
import com.kw13.app.R;
import com.kw13.app.model.response.PatientQuestionDetail;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.decorator.utils.IntentUtils;
import com.kw13.lib.utils.StringConverter;
import com.kw13.lib.view.dialog.DialogFactory;
import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.zenlenix.widget.SimpleTextWatcher;

/**
 * A question the doctor has answered. Opened from the answered list it only shows the question;
 * opened from a patient's follow-up question in the consultation it also takes the doctor's reply.
 */
public class DoctorAnswerDetailDecorator extends BaseDecorator implements Decorator.InstigateGetLayoutId {

    /** From the list of answered questions. */
    public static final int FROM_FINISH = 1;
    /** From a follow-up question of the patient. */
    public static final int FROM_CONSULT = 2;

    private static final String ID_ARG = "id";
    private static final String FROM_ARG = "from";

    /**
     * Set in onViewCreated from the args; it is -1 when the args are missing or hold no id, and
     * that value then goes into both requests.
     */
    private int questionId;

    public static void start(Activity activity, int questionId, int from) {
        Bundle bundle = new Bundle();
        bundle.putInt(ID_ARG, questionId);
        bundle.putInt(FROM_ARG, from);
        // Only the id and from travel in the bundle; from is expected to be FROM_FINISH or
        // FROM_CONSULT.
        IntentUtils.gotoActivity(activity, "kd/answer/detail", bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_detail;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDecorators().setTitle(getDecorated().getString(R.string.question_detail));
        Bundle args = getBundleArgs();
        questionId = args == null ? -1 : args.getInt(ID_ARG, -1);
        // Only FROM_CONSULT allows a reply; missing args or a missing from count as FROM_FINISH,
        // so the screen is read-only by default.
        boolean canReply = args != null && args.getInt(FROM_ARG, FROM_FINISH) == FROM_CONSULT;

        EditText input = view.findViewById(R.id.ascontent_input);
        TextView count = view.findViewById(R.id.tv_answer_count);
        TextView commit = view.findViewById(R.id.tv_commit);
        // The remaining-time view is hidden in both modes.
        view.findViewById(R.id.lefttime_show).setVisibility(View.GONE);
        // Input, counter and commit button share one visibility, so they appear and disappear
        // together.
        int replyVisibility = canReply ? View.VISIBLE : View.GONE;
        input.setVisibility(replyVisibility);
        count.setVisibility(replyVisibility);
        commit.setVisibility(replyVisibility);
        input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int c) {
                super.onTextChanged(sequence, start, before, c);
                // Shows the length of the whole current text, e.g. typing "你好" shows 已输入字数：2.
                count.setText("已输入字数：" + SafeValueUtils.getString(sequence.toString()).length());
            }
        });
        // The text is trimmed before sendReply checks it, so leading and trailing spaces are
        // neither checked nor sent.
        commit.setOnClickListener(v -> sendReply(input.getText().toString().trim()));
        // The question loads in both modes, whether or not a reply is allowed.
        requestData(view);
    }

    private void sendReply(String answer) {
        // Input that isAvailable rejects only raises an alert; no request is made.
        if (!CheckUtils.isAvailable(answer)) {
            DialogFactory.alert(getDecorated().getSupportFragmentManager(), "请输入回复内容");
            return;
        }
        showLoading();
        DoctorHttp.api().sendKeepAnswer(questionId, answer).compose(netTransformer())
                .subscribe(new SimpleNetAction<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        hideLoading();
                        // RESULT_OK is set before finish, so the opener's onActivityResult can
                        // tell that a reply was sent.
                        getDecorated().setResult(Activity.RESULT_OK);
                        getDecorated().finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden on error too before the default error handling runs,
                        // so the spinner does not stay.
                        hideLoading();
                        super.onError(e);
                    }
                });
    }

    /**
     * Shows the patient as "<first character>*, sex, age" and the question text.
     */
    private void requestData(View view) {
        showLoading();
        DoctorHttp.api().getPatientQuestionDetail(questionId).compose(netTransformer())
                .subscribe(new SimpleNetAction<PatientQuestionDetail>() {
                    @Override
                    public void onSuccess(PatientQuestionDetail detail) {
                        hideLoading();
                        // A null body, or a body without a question, leaves the views unchanged
                        // once loading is hidden.
                        PatientQuestionDetail.QuestionBean question = detail == null ? null : detail.question;
                        if (question == null) {
                            return;
                        }
                        StringBuilder builder = new StringBuilder();
                        if (CheckUtils.isAvailable(question.name)) {
                            // Example: name "Li", a sex value and age 30 give "L*，<sex>，30岁". A
                            // comma is added only when text already comes before it, so with no
                            // name the line starts with the sex.
                            builder.append(question.name.substring(0, 1)).append("*");
                        }
                        if (CheckUtils.isAvailable(question.sex)) {
                            if (builder.length() > 0) builder.append("，");
                            builder.append(StringConverter.getSexZH(question.sex));
                        }
                        if (question.age > 0) {
                            if (builder.length() > 0) builder.append("，");
                            builder.append(question.age).append("岁");
                        }
                        ((TextView) view.findViewById(com.kw13.app.appmt.R.id.tv_patient_info)).setText(builder.toString());
                        ((TextView) view.findViewById(R.id.tv_kd_question)).setText(SafeValueUtils.getString(question.content).trim());
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        super.onError(e);
                    }
                });
    }
}
