/*
 * Shows the doctor's own answered questions as a paged list, reusing the PatientQuestionFragment
 * screen but supplying its own adapter, request and row filling. requestPageData fetches one page
 * through DoctorHttp. On page 1 it either replaces the adapter's data or switches to the empty
 * state; later pages are appended. setWrapAdapter wraps the adapter for the recycler and registers
 * it with the load-more delegate, so initAdapter must already have set adapter.
 */
package com.kw13.app.view.fragment.kd;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter;
import com.zenlenix.adapter.rvadapter.UniversalRVVH;
import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.obvitro.recyclerviewtools.adapter.WrapAdapter;
import com.kw13.app.DoctorHttp;
import com.kw13.app.R;
import com.kw13.app.decorators.kd.DoctorAnswerDetailDecorator;
import com.kw13.app.model.response.DoctorResponseBean;
import com.kw13.lib.utils.StringConverter;
import com.kw13.lib.view.iview.ILoadMoreView;
import com.kw13.lib.view.iview.ISwipeToRefreshView;

import java.util.List;

public class DoctorResponseFragment extends PatientQuestionFragment implements ISwipeToRefreshView,ILoadMoreView {
    public UniversalRVAdapter<DoctorResponseBean.QuestionsBean> adapter;
    @Override
    public void initAdapter() {
        adapter = new UniversalRVAdapter<DoctorResponseBean.QuestionsBean>(getContext(), R.layout.item_patient_question) {
            @Override
            public void onCreateViewHolder(final UniversalRVVH holder, int viewType) {
                super.onCreateViewHolder(holder, viewType);
                // The listener is set once per holder and asks the holder for its item only at
                // click time, so a recycled row opens the detail screen for the question it now
                // shows, marked as coming from the finished list.
                holder.setOnClickListener(v -> {
                    holder.getItem(adapter, item -> DoctorAnswerDetailDecorator.start(getActivity(), item.question_id, DoctorAnswerDetailDecorator.FROM_FINISH));
                });
            }

            @Override
            public void onBindViewHolder(UniversalRVVH holder, DoctorResponseBean.QuestionsBean data, int position) {
                updateAdapterItemView(holder, data);
            }
        };
    }

    @Override
    public void onSafeViewCreated(View v, Bundle savedInstanceState) {
        super.onSafeViewCreated(v, savedInstanceState);
        // This is the text the empty state shows when the first page returns no questions.
        mEmptyShow.setText("还没有回答过的问题哦\n马上去抢答池为大家解答吧~");
    }
    @Override
    public void requestPageData(final int page){
        DoctorHttp.api().getDoctorRespnse(page)
                .compose(netTransformer())
                .subscribe(new SimpleNetAction<DoctorResponseBean>() {
                    @Override
                    public void onSuccess(DoctorResponseBean beans) {
                        // Only the first page chooses between the list and the empty view; later
                        // pages go straight to appending.
                        if (page == 1) {
                            if (beans == null || beans.questions.size() == 0) {
                                setViewState(false);
                            } else {
                                setViewState(true);
                                applyQuestionsToAdapter(true, beans.questions);
                            }
                        } else {
                            applyQuestionsToAdapter(false, beans.questions);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public String getRequestId(){
        return "/api/doctor/kd/myanswers";
    }

    @Override
    public boolean canShowTip(){
        return false;
    }
    @Override
    public void setWrapAdapter(){
        WrapAdapter wrap = new WrapAdapter(adapter);
        mRecycler.setAdapter(wrap);
        mLoadMoreDelegate.setupRecyclerView(mRecycler, wrap, adapter);
    }
    @Override
    public void startReload(){
        // Paging is reset before page 1 is requested, so a reload starts the count over instead of
        // continuing from where load-more stopped.
        mLoadMoreDelegate.resetPage();
        requestPageData(1);
    }
    @Override
    public void startRequestData() {
        reload();
    }
    public void  updateAdapterItemView(UniversalRVVH holder,DoctorResponseBean.QuestionsBean data){
        // All rows share one layout; here the answered section is shown and the race-to-answer
        // section is hidden.
        holder.setVisible(R.id.answered_layout, true);
        holder.setVisible(R.id.race_answer_layout, false);
        // Builds a masked summary: the first character of the name plus "**", then sex text, then
        // age text, joined by a full-width comma that is added only when something precedes it.
        // For example, name "Li", a sex value and age 30 give "L**，" + sex text + " ，" + age text.
        // The sex part always ends with a space, and an age of zero or less is left out.
        StringBuilder mPatientInfo= new StringBuilder();
        if (CheckUtils.isAvailable(data.patient_name)) {
            mPatientInfo.append(data.patient_name.substring(0, 1));
            mPatientInfo.append("**");
        }

        if (CheckUtils.isAvailable(data.question_sex)) {
            if (mPatientInfo.length() > 0) mPatientInfo.append("，");
            mPatientInfo.append(StringConverter.getSexZH(data.question_sex));
            mPatientInfo.append(" ");
        }

        if (data.question_age > 0) {
            if (mPatientInfo.length() > 0) mPatientInfo.append("，");
            mPatientInfo.append(StringConverter.getAgeText(data.question_age + ""));
        }
        holder.setText(com.kw13.app.appmt.R.id.tv_patient_info, mPatientInfo.toString());
        holder.setText(R.id.question_content_show, data.q_content.trim());

        // The reply label is prefixed to the answer text, and only the label's own characters,
        // from 0 to its length, are colored.
        SpannableString content = new SpannableString("回复："+SafeValueUtils.getString(data.a_content));
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#69B991")), 0, "回复：".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.setText(R.id.tv_answer_content, content);
        holder.setText(R.id.question_answered_time_show, data.answered_at);
        holder.setText(R.id.tv_look,"看过 "+data.listen_num);
        holder.setText(R.id.tv_like,"有用 "+data.listen_useful_num);
    }

    private void applyQuestionsToAdapter(boolean fromPtr,List<DoctorResponseBean.QuestionsBean> questions) {
        // fromPtr is true for the first page, which replaces the data; false appends a further
        // page.
        if (fromPtr) {
            adapter.setData(questions);
        } else {
            adapter.addData(questions);
        }
        // The whole list is redrawn after either a replace or an append.
        adapter.notifyDataSetChanged();
    }
}
