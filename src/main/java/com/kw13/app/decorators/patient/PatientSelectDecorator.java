/*
 * Drives a patient picker screen that pages patients from the server and lets the user pick one or
 * many, optionally together with patient groups. The launch helpers pack flags and any preselected
 * patients into a Bundle, onPreCreate unpacks them, and onViewCreated seeds the selection and
 * triggers the first load. In single-choice mode a row tap sends that patient at once. In multiple
 * mode taps toggle entries in selectedPatients and selectedPatientIds, which are kept in the same
 * order, and onCommit hands the lists on. Group rows, shown only when showGroup is set, toggle ids
 * in selectedGroupIds.
 */
package com.kw13.app.decorators.patient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter;
import com.zenlenix.adapter.rvadapter.UniversalRVVH;
import com.zenlenix.app.DLog;
import com.zenlenix.network.JsonDataResponse;
import com.zenlenix.utils.ToastUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.hwangjr.rxbus.RxBus;
import com.kw13.app.DoctorConstants;
import com.kw13.app.DoctorHttp;
import com.kw13.app.R;
import com.kw13.app.model.bean.PatientBean;
import com.kw13.app.model.bean.PatientGroup;
import com.kw13.app.model.response.GetPatientList;
import com.kw13.lib.decorator.utils.IntentUtils;
import com.kw13.lib.view.dialog.DialogFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class PatientSelectDecorator extends PatientSelectBaseDecorator {
    public final static String SINGLE_CHOICE_KEY = "singleChoice";
    public final static String PATIENT_LIST_KEY = "patientList";
    public final static String CHECK_GROUP_KEY = "checkGroup";
    public final static String SHOW_GROUP_KEY = "showGroup";
    public final static int MODE_SINGLE_CHOICE = 0;
    public final static int MODE_MULTIPLE_CHOICE = 1;

    @BindView(R.id.to_search_page_btn) public View searchLayout;
    @BindView(R.id.llyPatientCountHolder) public View patientCountHolder;
    @BindView(R.id.rvGroup) public RecyclerView groupRecycler;
    @BindView(R.id.llyGroupHolder) public View groupHolder;
    @BindView(com.zenlenix.R.id.search_btn_show) public TextView tvSearch;
    @BindView(com.kw13.app.appmt.R.id.patient_count_tv) public TextView tvCount;

    /**
     * Defaults to single choice, but onPreCreate always overwrites it, and a missing singleChoice
     * flag yields multiple choice.
     */
    public int choiceMode = MODE_SINGLE_CHOICE;
    public boolean checkGroup = false;
    public boolean showGroup = false;
    /**
     * Holds the ids of the patients in selectedPatients, index for index; getHoldItem relies on
     * this to remove a patient at the position of its id.
     */
    public ArrayList<String> selectedPatientIds;//选中患者的 id
    public ArrayList<Integer> selectedGroupIds = new ArrayList<>(); // 已选中的分组 id
    public ArrayList<PatientBean> selectedPatients;//选中的患者
    public UniversalRVAdapter<PatientGroup> groupAdapter;

    /**
     * Only this launcher sets the singleChoice flag; passing false opens the screen in
     * multiple-choice mode, the same as the multipleStart variants.
     */
    public static void start(Activity activity, boolean singleChoice) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(SINGLE_CHOICE_KEY, singleChoice);
        IntentUtils.gotoActivityForResult(activity, "patient/select", DoctorConstants.RequestCode.SELECT_PATEINT, bundle);
    }

    public static void multipleStart(Activity activity,boolean showGroup) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(SHOW_GROUP_KEY, showGroup);
        IntentUtils.gotoActivityForResult(activity, "patient/select", DoctorConstants.RequestCode.SELECT_PATEINT, bundle);
    }
    /**
     * 以多选方式打开选择患者界面
     * @param pList 当前选中的患者列表
     */
    public static void multipleStart(Activity activity, ArrayList<PatientBean> pList) {
    	multipleStart(activity, pList, false);
    }
    /**
     * The list is put in the Bundle only when CheckUtils accepts it, so a rejected list reaches
     * onPreCreate as an absent key and becomes a fresh empty list in initSelectedState.
     */
    public static void multipleStart(Activity activity, ArrayList<PatientBean> pList, boolean checkGroup) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(CHECK_GROUP_KEY, checkGroup);
        if(CheckUtils.isAvailable(pList)){
        	bundle.putSerializable(PATIENT_LIST_KEY, pList);
        }
        IntentUtils.gotoActivityForResult(activity, "patient/select", DoctorConstants.RequestCode.SELECT_PATEINT, bundle);
    }

    @Override
    public void onPreCreate() {
        super.onPreCreate();
        // 获得传来的参数
        selectedPatients = (ArrayList<PatientBean>) getBundleArgs().getSerializable(PATIENT_LIST_KEY);
        checkGroup = getBundleArgs().getBoolean(CHECK_GROUP_KEY, false);
        showGroup = getBundleArgs().getBoolean(SHOW_GROUP_KEY, false);
        choiceMode = getBundleArgs().getBoolean(SINGLE_CHOICE_KEY, false) ? MODE_SINGLE_CHOICE : MODE_MULTIPLE_CHOICE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_selector;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (choiceMode == MODE_SINGLE_CHOICE) {
            searchLayout.setVisibility(View.VISIBLE);
        }
        getDecorators().setTitle("选择患者");
        // Must run before reload so the id list exists when the first page binds its check boxes,
        // and so the group adapter exists when the first response arrives.
        initSelectedState();//处理已选中的数据
        reload();
    }

    private void initSelectedState() {
        selectedPatientIds = new ArrayList<>();
        // A null list is replaced in either mode, so selectedPatients is never null after this.
        if (selectedPatients == null) {
            selectedPatients = new ArrayList<>();
        }
        syncSelectedPatientIds();
        if(showGroup) {
            setupGroupList();
        }
    }

    private void setupGroupList() {
        groupHolder.setVisibility(View.VISIBLE);
        patientCountHolder.setBackgroundColor(Color.WHITE);
        tvCount.setTextColor(Color.parseColor("#666666"));
        groupRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        groupAdapter = new UniversalRVAdapter<PatientGroup>(getActivity(), R.layout.item_patient_select_group) {
            @Override
            public void onBindViewHolder(UniversalRVVH rvvh, PatientGroup group, int position) {
                rvvh.setText(com.zenlenix.R.id.checkbox, group.getName() + "（" + group.getTotal() + "）");
                // The check state is read from selectedGroupIds on every bind, so recycled rows
                // show the right state after scrolling or a data refresh.
                rvvh.setCheck(com.zenlenix.R.id.checkbox, selectedGroupIds.contains(group.getId()));
            }

            @Override
            public void onCreateViewHolder(UniversalRVVH rvvh, int viewType) {
                super.onCreateViewHolder(rvvh, viewType);
                // The listener is attached once per view holder and looks up the bound group only
                // at click time; by then the box has toggled itself, so its new state decides
                // whether the id is added or removed.
                rvvh.setOnClickListener(com.zenlenix.R.id.checkbox, v -> {
                    rvvh.getItem(groupAdapter, group -> {
                        if(((CheckBox)rvvh.getView(com.zenlenix.R.id.checkbox)).isChecked()) {
                            selectedGroupIds.add(group.getId());
                        } else {
                            selectedGroupIds.remove(selectedGroupIds.indexOf(group.getId()));
                        }
                    });
                });
            }
        };
        groupRecycler.setAdapter(groupAdapter);
    }

    @OnClick(com.zenlenix.R.id.search_btn_show)
    public void onViewClicked(View view) {
        //跳转到搜索页面
        IntentUtils.gotoActivityForResult(getActivity(), "patient/select/search", 20000);
    }

    @OnClick(R.id.commit)
    public void onCommit(View v) {
        // This test runs first: when group checking is on and any chosen patient already has a
        // group name, the user must confirm, and the confirmed path sends only the patient list,
        // without group ids.
        if(checkGroup && hasPatientWithGroupName()) {
            DialogFactory.confirm(getActivity().getSupportFragmentManager(),
                    "您选中的患者中，部分患者已有标签，是否继续替换？", v1 -> {
                        selectPatient(selectedPatients);
                    });
        } else if(selectedPatients.isEmpty() && selectedGroupIds.isEmpty()) {
            ToastUtils.show("请选择患者");
        } else {
            selectPatient(selectedPatients, selectedGroupIds);
        }
    }

    /**
     * 处理已选中的数据
     */
    private void syncSelectedPatientIds() {
        // Rebuilds the list from scratch so the ids match selectedPatients in the same order.
        selectedPatientIds.clear();
        if (CheckUtils.isAvailable(selectedPatients)) {
            for (PatientBean item : selectedPatients) {
                selectedPatientIds.add(item.id);
            }
        }
    }

    @Override
    public Observable<JsonDataResponse<GetPatientList>> getRequestObservable(int page_index) {
        // Requests pages of 10; the group flag is sent as "1" or "0", so group data is asked for
        // only when the group list is shown.
        return DoctorHttp.api().getPatientAndGroupList(page_index, 10, "", showGroup?"1":"0");
    }

    @Override
    public String getRequestId() {
        return "/api/doctor/patient/studio/list";
    }

    @Override
    public List<PatientBean> getListFrom(GetPatientList response) {
        // The header shows the server's total, not the number of rows loaded so far, and is
        // refreshed with every page.
        tvCount.setText("所有患者（" + response.total + "）");
        // Group data comes with each page response and replaces the adapter's whole list each
        // time.
        if(showGroup && groupAdapter!=null) {
            groupAdapter.setData(response.groups);
            groupAdapter.notifyDataSetChanged();
        }
        return super.getListFrom(response);
    }

    /**
     * 点击事件
     */
    @Override
    public void getHoldItem(UniversalRVVH rvvh) {
        rvvh.getItem(patientAdapter, item -> {//传入的是当前页面的item数据(patientBean)
            if (choiceMode == MODE_SINGLE_CHOICE) {
                selectPatient(item);
            } else {
                CheckBox view = (CheckBox) rvvh.getView(R.id.item_checked);//取出被点击到的item的CheckBox
                // Flips the box first, so the isChecked read below sees the state just set and
                // decides between adding and removing.
                rvvh.setCheck(R.id.item_checked, !view.isChecked());//改变当前选中状态
                if (view.isChecked()) {//如果这个item被选中了，把这个item放入两个集合中保存起来
                	selectedPatients.add(item);//患者数据
                    selectedPatientIds.add(item.id);//患者id
                } else {
                    if (selectedPatientIds.contains(item.id)) {//如果ids列表中包含有这个患者，则从列表中删除这个患者
                    	// Because the two lists are parallel, the patient is removed at the index
                    	// of its id. For example, with ids ["a","b","c"], clearing "b" drops index
                    	// 1 from selectedPatients and then "b" from the id list.
                    	selectedPatients.remove(selectedPatientIds.indexOf(item.id));
                        selectedPatientIds.remove(item.id);
                    }else {
                        DLog.e("dev","删除失败"+selectedPatients.size());
                    }
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(UniversalRVVH rvvh, PatientBean item, int position) {
        super.onBindViewHolder(rvvh, item, position);
        // Single choice hides the check box, since a tap selects the patient at once.
        if (choiceMode == MODE_SINGLE_CHOICE) {
            rvvh.setVisible(R.id.item_checked, false);
        } else {
            rvvh.setVisible(R.id.item_checked, true);
            rvvh.setCheck(R.id.item_checked, CheckUtils.isAvailable(selectedPatientIds) && selectedPatientIds.contains(item.id));
        }
    }

    @Override
    public void selectPatient(PatientBean item) {
        // 通过 RxBus 发送选中的患者
        RxBus.get().post("patient_selected", item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            //搜索后选中患者
            if (requestCode == 20000 && data != null) {
                selectPatient(data);
            }
        }else if(resultCode == DoctorConstants.ResultCode.SEND_INQUIRY_SUCCESS){
            getActivity().finish();
        }
    }

    /**
     * Returns true at the first selected patient whose group name CheckUtils accepts, and false
     * for an empty selection.
     */
    private boolean hasPatientWithGroupName() {
        for(PatientBean bean : selectedPatients) {
            if(CheckUtils.isAvailable(bean.getGroup_name())) {
                return true;
            }
        }
        return false;
    }
}
