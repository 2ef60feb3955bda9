/*
 * Screen where a doctor reads one patient question and writes an answer to it. The question id
 * comes from the bundle that start() builds. onViewCreated loads the detail, which fills the
 * patient line, the question text and the minutes left, and stores the question state. onBack
 * reads that stored state to decide whether leaving must first quit the answer through quitAnswer.
 * submitAnswer posts the answer and returns the id to the caller through the activity result.
 */
package com.kw13.app.decorators.kd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.ToastUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.zenlenix.utils.lang.StringUtils;
import com.zenlenix.widget.SimpleTextWatcher;
import com.kw13.app.DoctorConstants;
import com.kw13.app.DoctorHttp;
import com.kw13.app.R;
import com.kw13.app.model.response.PatientQuestionDetail;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.decorator.utils.IntentUtils;
import com.kw13.lib.utils.StringConverter;
import com.kw13.lib.view.dialog.DialogFactory;

/**
 * 问题详情。
 */
public class PatientQuestionDetailDecorator extends BaseDecorator implements Decorator.InstigateGetLayoutId, Decorator.BackInstigator {

    /**
     * Bundle key shared by start() and onViewCreated. The success result uses the same literal
     * "id" as its extra key.
     */
    public static String ID_ARG = "id";
    /**
     * Stays 0 (the field default) when there are no bundle args, and is -1 when args exist but
     * lack the key. requestData is called with it in both cases.
     */
    public int questionId;
    /**
     * This id comes from a different R class than the other bindings, matching the one the binding
     * class uses for this view.
     */
    @BindView(com.kw13.app.appmt.R.id.tv_patient_info)
    public TextView mPatientInfo;
    @BindView(R.id.tv_kd_question)
    public TextView mQsContent;
    @BindView(R.id.ascontent_input)
    public EditText mAsContent;
    @BindView(R.id.tv_answer_count)
    public TextView mAsCount;
    @BindView(R.id.lefttime_show)
    public TextView mLeftTime;
    /**
     * Null until the first detail load returns a question. Until then onBack never intercepts.
     */
    public String state;

    /**
     * Opens the detail route for a result under KD_STEAL_QUESTION, so the caller gets RESULT_OK
     * with the id once an answer is submitted.
     */
    public static void start(final Activity activity, final int id) {
        final Bundle bundle = new Bundle();
        bundle.putInt(ID_ARG, id);
        IntentUtils.gotoActivityForResult(activity, "kd/question/detail", DoctorConstants.RequestCode.KD_STEAL_QUESTION, bundle);
    }

    /**
     * Consumes back only while state is "Accepted", asking before quitting. Confirming calls
     * quitAnswer, which finishes the screen whether the quit succeeds or fails. Any other state
     * returns false and leaves back handling to the caller.
     */
    @Override
    public boolean onBack() {
        if (CheckUtils.isAvailable(state) && "Accepted".equals(state)) {
            DialogFactory.confirm(getDecorated().getSupportFragmentManager(), "是否放弃回答这个提问？", v -> quitAnswer(questionId));
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDecorators().setTitle(getDecorated().getString(R.string.question_detail));
        // getBundleArgs() is called a second time, so the null check must stay to guard that
        // second call.
        if (getBundleArgs() != null) {
            questionId = getBundleArgs().getInt(ID_ARG, -1);
        }
        // The request starts before the text watcher is attached. Its callbacks touch views
        // already bound at this point, so the order of the two does not matter.
        requestData(questionId);
        mAsContent.addTextChangedListener(new SimpleTextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(final CharSequence sequence, final int start, final int before, final int count) {
                super.onTextChanged(sequence, start, before, count);
                // The counter uses the untrimmed text, while submitAnswer trims first. For
                // example, "  abc " shows 6 here but counts as 3 for the 20-character minimum.
                final String content = SafeValueUtils.getString(sequence.toString());
                mAsCount.setText("已输入字数：" + content.length());
            }
        });
    }

    @OnClick(R.id.tv_commit)
    public void submitAnswer() {
        final String answer = mAsContent.getText().toString().trim();
        // The minimum applies after trimming: 19 characters plus surrounding spaces still fails
        // and shows the alert.
        if (!StringUtils.isEmpty(answer) && answer.length() >= 20) {
            showLoading();
            // The loading indicator shown just before is hidden in both callbacks. Only success
            // closes the screen.
            DoctorHttp.api().submitAnswer(questionId, answer).compose(netTransformer())
                    .subscribe(new SimpleNetAction<Object>() {
                        @Override
                        public void onError(final Throwable e) {
                            hideLoading();
                            // Only an error whose text contains 超时 leads to closing the screen,
                            // after confirmation. Any other failure hides the loading indicator,
                            // goes to the base error handling and leaves the typed answer in place.
                            final String s = e.toString();
                            if (s.contains("超时"))
                                DialogFactory.confirm(getDecorated().getSupportFragmentManager(), "该问题已超时，即将退出抢答", v -> getDecorated().finish());
                            else
                                super.onError(e);
                        }

                        @Override
                        public void onSuccess(final Object o) {
                            hideLoading();
                            // Hands the answered question id back so the caller started by start()
                            // can tell which question was answered.
                            final Intent intent = new Intent();
                            intent.putExtra("id", questionId);
                            getDecorated().setResult(Activity.RESULT_OK, intent);
                            getDecorated().finish();
                        }
                    });
        } else {
            DialogFactory.alert(getDecorated().getSupportFragmentManager(), "字数不能少于20");
        }
    }

    /**
     * Finishes the screen on both outcomes. On error, the base handler runs first, then the screen
     * closes anyway.
     */
    public void quitAnswer(final int id) {
        DoctorHttp.api().quitRaceAnswerQuestion(id).compose(netTransformer()).subscribe(new SimpleNetAction<Object>() {
            @Override
            public void onSuccess(final Object o) {
                ToastUtils.show("退出抢答成功");
                getDecorated().finish();
            }

            @Override
            public void onError(final Throwable e) {
                super.onError(e);
                getDecorated().finish();
            }
        });
    }

    /**
     * Shows loading, then fills the views from the response. A null detail or a null question only
     * hides the loader and leaves the views and state untouched.
     */
    public void requestData(final int id) {
        showLoading();
        DoctorHttp.api().getPatientQuestionDetail(id).compose(netTransformer())
                .subscribe(new SimpleNetAction<PatientQuestionDetail>() {
                    @Override
                    public void onSuccess(final PatientQuestionDetail detail) {
                        hideLoading();
                        if (detail != null) {
                            final PatientQuestionDetail.QuestionBean question = detail.question;
                            if (question != null) {
                                final StringBuilder builder = new StringBuilder();
                                // Only the first character plus "*" is shown. A name of three
                                // characters becomes its first character followed by "*".
                                if (CheckUtils.isAvailable(question.name)) {
                                    builder.append(question.name.substring(0, 1) + "*");
                                }
                                if (CheckUtils.isAvailable(question.sex)) {
                                    // The full-width comma is added only when something precedes
                                    // it. Name, sex and age 35 give "X*，<sex>，35岁", and sex alone
                                    // gives just the sex text.
                                    if (builder.length() > 0) {
                                        builder.append("，");
                                    }
                                    builder.append(StringConverter.getSexZH(question.sex));
                                }
                                // An age of 0 or below is left out entirely.
                                if (question.age > 0) {
                                    if (builder.length() > 0) {
                                        builder.append("，");
                                    }
                                    builder.append(question.age + "岁");
                                }
                                mPatientInfo.setText(builder.toString());
                                mQsContent.setText(question.content.trim());
                                // Integer division truncates: 119 seconds gives 1 minute, and 59
                                // seconds gives 0, which triggers the expired alert.
                                final int leftMinute = detail.leftTime / 60;
                                // The alert does not stop the method. The remaining text and the
                                // state are still set, and the screen closes only when the alert
                                // is clicked.
                                if (leftMinute <= 0)
                                    DialogFactory.alert(getDecorated().getSupportFragmentManager(), "该问题已经超时，不能作答", new View.OnClickListener() {
                                        @Override
                                        public void onClick(final View v) {
                                            getDecorated().finish();
                                        }
                                    });
                                mLeftTime.setText("请您在" + leftMinute + "分钟内完成患者提问");
                                // The state is stored last. onBack reads this value to decide
                                // whether to ask about quitting.
                                state = question.state;
                            }
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        hideLoading();
                        final String s = e.toString();
                        // Same rule as in submitAnswer: an error text containing 超时 offers a
                        // dialog that closes the screen. Other errors go to the base handler and
                        // the screen stays open.
                        if (s.contains("超时")) {
                            DialogFactory.confirm(getDecorated().getSupportFragmentManager(), "该问题已超时，不能回答", new View.OnClickListener() {
                                @Override
                                public void onClick(final View v) {
                                    getDecorated().finish();
                                }
                            });
                        } else {
                            super.onError(e);
                        }

                    }
                });
    }

    /**
     * Supplies the layout whose ids the binding class looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_question_detail;
    }
}
