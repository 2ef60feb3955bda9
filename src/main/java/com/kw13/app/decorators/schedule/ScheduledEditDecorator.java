/*
 * Drives a screen that creates or edits a schedule of type Online, Offline or Video. onPreCreate
 * reads Params from the launch arguments. onViewCreated picks a type-specific
 * BaseScheduleEditDelegate, builds it into scheduleContainer and loads the initial data. On submit
 * the delegate builds and checks a ScheduleForm, and editType chooses the add, agree or update
 * request. All three requests share one result handler, which finishes the activity with RESULT_OK
 * on success. params and editDelegate are the shared state that every step reads.
 */
package com.kw13.app.decorators.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.utils.ToastUtils;
import com.zenlenix.utils.ViewUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.hwangjr.rxbus.RxBus;
import com.kw13.app.DoctorHttp;
import com.kw13.app.R;
import com.kw13.app.decorators.schedule.delegate.BaseScheduleEditDelegate;
import com.kw13.app.decorators.schedule.delegate.OfflineScheduleDelegate;
import com.kw13.app.decorators.schedule.delegate.OnlineScheduleEditDelegate;
import com.kw13.app.decorators.schedule.delegate.VideoScheduleDelegate;
import com.kw13.app.global.KwEvent;
import com.kw13.app.model.bean.SingleScheduleBean;
import com.kw13.app.model.body.ScheduleForm;
import com.kw13.app.model.response.AddScheduleResult;
import com.kw13.app.model.response.GetEditScheduleInfo;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.decorator.utils.IntentUtils;
import com.kw13.lib.utils.StringConverter;
import com.kw13.lib.view.dialog.DialogFactory;
import com.kw13.proxylib.StatisticProxyImpl;

import java.util.HashMap;
import java.util.Map;

public class ScheduledEditDecorator extends BaseDecorator implements Decorator.InstigateGetLayoutId, Decorator.BackInstigator {
    /**
     * Schedule type keys, matched against Params.scheduleType and posted on the bus after a
     * successful submit.
     */
    public static final String ONLINE = "Online";
    public static final String OFFLINE = "Offline";
    public static final String VIDEO = "Video";
    /**
     * When Params.separateType equals this value, separate is set, and a successful add shows a
     * toast instead of the success page.
     */
    public static final String SEPARATE = "separate";
    @BindView(R.id.patient_name_container)
    public View mPatientNameContainer;
    @BindView(com.kw13.proxylib.R.id.patient_name_show)
    public TextView mPatientNameShow;
    @BindView(R.id.schedule_container)
    public ViewGroup scheduleContainer;
    /**
     * Set in initDelegate from scheduleType; the load callbacks, submit and activity results all
     * go through it.
     */
    public BaseScheduleEditDelegate editDelegate;
    public Params params;
    public boolean separate = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule_edit;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The flag and the delegate are set up before any load starts, so the load callbacks and
        // submit can use them.
        updateSeparateFlag(params);
        getDecorators().setTitle(StringConverter.getConsultType(params.scheduleType));
        initDelegate();
        // editType 3 loads the existing schedule by id; 0 and any other value fetch the create or
        // edit detail.
        if (params.editType == 3) {
            loadScheduleForEdit();
        } else {
            loadScheduleDetail(params);
        }
    }

    private void updateSeparateFlag(Params params) {
        separate = SEPARATE.equals(params.separateType);
    }

    private void initDelegate() {
        // The patient name row is shown only when a name was passed in.
        if (CheckUtils.isAvailable(params.patientName)) {
            mPatientNameContainer.setVisibility(View.VISIBLE);
            mPatientNameShow.setText(params.patientName);
        } else {
            mPatientNameContainer.setVisibility(View.GONE);
        }
        switch (params.scheduleType) {
            case ScheduledEditDecorator.VIDEO:
                editDelegate = new VideoScheduleDelegate(getDecorated());
                break;
            case ScheduledEditDecorator.OFFLINE:
                editDelegate = new OfflineScheduleDelegate(getDecorated());
                break;
            case ScheduledEditDecorator.ONLINE:
                editDelegate = new OnlineScheduleEditDelegate(getDecorated());
                break;
        }
        editDelegate.setParams(params);
        editDelegate.initView(scheduleContainer);
    }

    private void loadScheduleForEdit() {
        showLoading();
        // The result is bound through the OnlineScheduleEditDelegate overload, so this path
        // expects the delegate created for the Online type.
        DoctorHttp.api().singleSchedule(params.scheduleId)
                .compose(netTransformer())
                .subscribe(new SimpleNetAction<SingleScheduleBean>() {
                    @Override
                    public void onSuccess(SingleScheduleBean singleScheduleBean) {
                        ((OnlineScheduleEditDelegate) editDelegate).bindInitDataToView(singleScheduleBean);
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        super.onError(e);
                    }
                });
    }

    /**
     * Builds a new handler for each request; the add, agree and update submits all use it.
     */
    private SimpleNetAction<Object> createSubmitAction() {
        return new SimpleNetAction<Object>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                // When the server message contains 不存在 (does not exist), an alert shows the
                // message. Its callback finishes the activity with RESULT_OK. Other errors go only
                // through the base handler.
                if (e.getMessage() != null && e.getMessage().contains("不存在")) {
                    DialogFactory.alert(getDecorated().getSupportFragmentManager()
                            , e.getMessage(), (v) -> {
                                getDecorated().setResult(Activity.RESULT_OK);
                                getDecorated().finish();
                            });
                }
            }

            @Override
            public void onSuccess(Object addScheduleResult) {
                hideLoading();
                // The success page with the AddScheduleResult opens only for a new schedule
                // without the separate flag. Edits, agree requests and separate adds show a toast
                // saying the patient was notified. The cast relies on the add request returning
                // that type.
                if (params.editType == 0 && !separate) {
                    IntentUtils.gotoActivity(getDecorated(), "schedule/success", (AddScheduleResult) addScheduleResult);
                } else {
                    ToastUtils.show("已通知患者");
                }
                getDecorated().setResult(Activity.RESULT_OK);
                getDecorated().finish();
                // Subscribers to scheduled_change receive the schedule type. The Video type posts
                // this event but logs no analytics event below.
                RxBus.get().post("scheduled_change", params.scheduleType);
                if (ScheduledEditDecorator.ONLINE.equals(params.scheduleType)) {
                    KwEvent.onEvent("schedule_online_schedule", null);
                } else if (ScheduledEditDecorator.OFFLINE.equals(params.scheduleType)) {
                    KwEvent.onEvent("schedule_offline_schedule", null);
                }
            }
        };
    }

    private void submitAgreeGiveNum(ScheduleForm submitData) {
        // agree
        showLoading();
        // scheduleId is sent as a String here, while the update and single-schedule calls pass the
        // int.
        DoctorHttp.api().agreeGiveNum(String.valueOf(params.scheduleId), submitData)
                .compose(netTransformer())
                .subscribe(createSubmitAction());
    }

    private void submitUpdateSchedule(ScheduleForm submitData) {
        showLoading();
        DoctorHttp.api().updateSchedule(params.scheduleId, submitData)
                .compose(netTransformer())
                .subscribe(createSubmitAction());
    }

    /**
     * 加载排程数据
     */
    private void loadScheduleDetail(Params params) {
        // Example: editType 0 with scheduleId -1 gives {type=Offline, action=create}. editType 2
        // with scheduleId 42 gives {type=Offline, action=edit, schedule_id=42}.
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("type", params.scheduleType);
        queryMap.put("action", params.editType == 0 ? "create" : "edit");
        if (params.scheduleId != -1) {
            queryMap.put("schedule_id", String.valueOf(params.scheduleId));
        }
        showLoading();
        DoctorHttp.cacheApi().getScheduleDetail(queryMap)
                .compose(netTransformer())
                .subscribe(new SimpleNetAction<GetEditScheduleInfo>() {
                    @Override
                    public void onSuccess(GetEditScheduleInfo getEditScheduleInfo) {
                        // The launch patientId is kept when the response has none; otherwise the
                        // server's id replaces it.
                        ScheduledEditDecorator.this.params.patientId = getEditScheduleInfo.patient_id == null
                                ? ScheduledEditDecorator.this.params.patientId
                                :getEditScheduleInfo.patient_id;
                        editDelegate.bindInitDataToView(getEditScheduleInfo);
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        super.onError(e);


                    }
                });
    }

    @OnClick(R.id.submit_btn)

    public void onSubmitClick() {
        // Rapid repeat taps are dropped before any form is built.
        if (!ViewUtils.canClick()) return;
        ScheduleForm submitData = editDelegate.getSubmitData();

        if (VIDEO.equals(params.scheduleType)) {
            StatisticProxyImpl.clickEvent(getActivity(), "um_android_d_video_schedule_sure");
        }

        // Nothing is sent if the delegate's check rejects the form. Otherwise editType chooses the
        // request: 0 adds, 3 agrees, any other value updates.
        if (editDelegate.check(submitData)) {
            if (params.editType == 0) {
                submitAddSchedule(submitData);
            } else if (params.editType == 3) {
                submitAgreeGiveNum(submitData);
            } else {
                submitUpdateSchedule(submitData);
            }
        }
    }

    private void submitAddSchedule(ScheduleForm submitData) {
        showLoading();
        DoctorHttp.api().addSchedule(submitData)
                .compose(netTransformer())
                .subscribe(createSubmitAction());
    }

    @Override
    public boolean onBack() {
        // Back always closes the activity and reports the press as handled by returning true.
        if (VIDEO.equals(params.scheduleType)) {
            StatisticProxyImpl.clickEvent(getActivity(), "um_android_d_video_schedule_back");
        }
        getDecorated().finish();
        return true;
    }

    @Override
    public void onPreCreate() {
        super.onPreCreate();
        // Missing arguments fall back to the defaults: Offline type, new schedule, no id.
        // onViewCreated reads params, so it depends on this step having run first.
        params = (Params) getObjArgs();
        if (params == null)
            params = new Params();
        // Every type other than Online, Video included, gets the offline tracking name.
        if (ONLINE.equals(params.scheduleType)) {
            buriedName = "scheduleOnline";
        } else {
            buriedName = "scheduleOffline";
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The delegate must already exist from onViewCreated when a result arrives.
        editDelegate.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Launch arguments passed as a Parcelable. writeToParcel and the Parcel constructor must keep
     * the same field order. showFree travels as a single byte, 1 for true.
     */
    public static class Params implements Parcelable {
        public static final Creator<Params> CREATOR = new Creator<Params>() {
            @Override
            public Params createFromParcel(Parcel parcel) {
                return new Params(parcel);
            }

            @Override
            public Params[] newArray(int i) {
                return new Params[i];
            }
        };
        public String patientId;
        public String patientName;

        public String scheduleType = OFFLINE;

        /**
         * 默认为新建排程
         */
        //编辑类型 0:新增, 3:代找号确认接号, 其他:修改排程
        public int editType = 0;
        /**
         * -1 means there is no existing schedule, and loadScheduleDetail then leaves schedule_id
         * out of the query.
         */
        public int scheduleId = -1;
        public String separateType = "";
        public boolean showFree = true;

        public Params() {
        }

        public Params(Parcel in) {
            scheduleType = in.readString();
            editType = in.readInt();
            scheduleId = in.readInt();
            patientId = in.readString();
            patientName = in.readString();
            separateType = in.readString();
            // Any nonzero byte reads as true.
            showFree = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(scheduleType);
            parcel.writeInt(editType);
            parcel.writeInt(scheduleId);
            parcel.writeString(patientId);
            parcel.writeString(patientName);
            parcel.writeString(separateType);
            parcel.writeByte((byte) (showFree ? 1 : 0));
        }
    }
}
