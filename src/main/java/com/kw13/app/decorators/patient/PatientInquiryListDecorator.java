/*
 * Lists the inquiry forms of one patient. onViewCreated takes the PatientBean from the object
 * arguments, sets up the adapter and divider, then requests that patient's inquiry list. The
 * response either fills the adapter or, when it is empty, hides the list and shows a text
 * placeholder. Tapping a row opens that inquiry's detail screen by its id.
 */
package com.kw13.app.decorators.patient;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.utils.DisplayUtils;
import com.kw13.app.DoctorHttp;
import com.kw13.app.adapter.InterrogationPatientAdapter;
import com.kw13.app.decorators.inquiry.InquiryDetailDecorator;
import com.kw13.app.model.bean.PatientBean;
import com.kw13.app.model.response.GetPatientInquiryList;
import com.kw13.app.widget.DividerItemDecoration;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.decorator.Decorator;
import com.kw13.proxylib.R;

import java.util.List;

public class PatientInquiryListDecorator extends BaseDecorator implements Decorator.InstigateGetLayoutId {


    @BindView(com.kw13.app.R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.empty_show)
    public TextView mEmptyShow;
    public PatientBean patient;
    public InterrogationPatientAdapter adapter;


    @Override
    public int getLayoutId() {
        return com.kw13.app.R.layout.activity_list_inquiry_patient;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmptyShow.setText("该患者还没有问诊单");
        // The cast assumes the object argument is a PatientBean. patient.id is read in
        // loadInquiryList, so this assignment must run before the request.
        patient = (PatientBean) getObjArgs();
        getDecorators().setTitle("问诊单列表");
        // setupRecycler must come before loadInquiryList because showInquiryList writes into
        // adapter.
        setupRecycler();
        loadInquiryList();

    }

    private void setupRecycler() {
        adapter = new InterrogationPatientAdapter(false);
        adapter.setOnItemClickListener((pos, view1) -> {
            // pos is the adapter position, so the item is read from the same adapter whose data
            // showInquiryList refreshed.
            GetPatientInquiryList.SimpleInquiryBean itemData = adapter.getItemData(pos);
            InquiryDetailDecorator.start(getDecorated(), itemData.id, "inquiry", "");
        });
        // The 10dp spacing is converted to pixels for the current screen density; for example, it
        // becomes 30px at density 3.
        final DividerItemDecoration divider = new DividerItemDecoration(1, DisplayUtils.dip2px(getActivity(), 10), 0);
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(adapter);
    }

    private void loadInquiryList() {
        showLoading();
        DoctorHttp.api().getPatientInquiryList(patient.id).compose(netTransformer()).subscribe(new SimpleNetAction<GetPatientInquiryList>() {
            @Override
            public void onSuccess(GetPatientInquiryList response) {
                hideLoading();
                showInquiryList(response.consultList);
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                super.onError(e);
            }
        });
    }


    private void showInquiryList(List<GetPatientInquiryList.SimpleInquiryBean> data) {
        // A null list and an empty one are treated alike: the placeholder text replaces the
        // RecyclerView and the adapter keeps its old rows.
        if (data == null || data.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyShow.setVisibility(View.VISIBLE);
        } else {
            mEmptyShow.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            adapter.refresh(data);
            adapter.notifyDataSetChanged();
        }
    }
}
