package com.kw13.app.decorators.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.zenlenix.network.KwLifecycleObserver;
import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.utils.SafeValueUtils;
import com.kw13.app.DoctorApp;
import com.kw13.app.DoctorHttp;
import com.kw13.app.model.bean.Activity;
import com.kw13.app.model.bean.ActivitySummary;
import com.kw13.app.model.bean.DoctorBean;
import com.kw13.app.model.response.AllMessageSession;
import com.kw13.app.model.response.FilterMessageSession;
import com.kw13.app.model.response.FilterTagTip;
import com.kw13.app.model.response.GetRecentMessage;
import com.kw13.app.model.response.NoticeActivity;
import com.kw13.app.model.response.PatientPending;
import com.kw13.lib.databinding.KwViewModel;

import java.util.List;

import rx.Subscription;

/**
 * Holds the main screen state as LiveData: unread count, pending applications, message sessions
 * per filter, activities, notices and the doctor profile. Requests go through DoctorHttp and are
 * tied to a KwLifecycleObserver by netTransformer().
 */
public class MainViewModel extends KwViewModel<Object> {
    /**
     * These are the type values sent to getRecentMessage. Only consultation responses are stored
     * in allMessageSession.
     */
    public static final String COMMON_TYPE = "Common";
    public static final String CONSULTATION_TYPE = "Consultation";

    public MutableLiveData<Integer> mUnreadCount = new MutableLiveData<>();
    public MutableLiveData<PatientPending> pendingCount = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadPending = new MutableLiveData<>();
    public MutableLiveData<List<GetRecentMessage.PatientsBean.SimpleMessageBean>> messageListBean = new MutableLiveData<>();
    public MutableLiveData<DoctorBean> doctorBean = new MutableLiveData<>(DoctorApp.getDoctor());
    public MutableLiveData<String> doctorPartnerBean = new MutableLiveData<>();

    public MutableLiveData<List<Activity>> activity = new MutableLiveData<>();
    public MutableLiveData<List<ActivitySummary>> activitySummary = new MutableLiveData<>();
    public MutableLiveData<List<NoticeActivity>> notices = new MutableLiveData<>();
    /**
     * Starts as "All". A loadMessages response updates the visible list only while its filterType
     * still equals this value.
     */
    public MutableLiveData<String> messageFilterType = new MutableLiveData<>("All");
    /**
     * requestMessages asks for consultation messages when this equals messageTab (1), and for
     * common ones otherwise.
     */
    public int currentTabIndex = 0;
    public int messageTab = 1;
    /**
     * Must be set before deleteMessages, requestMessagesFirst, updateDoctorInfo or the notify
     * updates are called, because they use it directly.
     */
    public KwLifecycleObserver kwLifecycleObserve;
    /**
     * Only the pending-count request is kept, so the next getApplyCount can cancel it.
     */
    public Subscription subscription;

    public final FilterTagTip messageFilterTip = new FilterTagTip();
    public final AllMessageSession allMessageSession = new AllMessageSession();

    /**
     * A successful delete reloads the list for the current tab and filter.
     */
    public void deleteMessages(GetRecentMessage.PatientsBean.SimpleMessageBean simpleMessageBean) {
        DoctorHttp.api().messageSessionDelete(simpleMessageBean.getId())
            .compose(kwLifecycleObserve.netTransformer())
            .subscribe(new SimpleNetAction<Object>() {
                @Override
                public void onSuccess(Object o) {
                    requestMessages(kwLifecycleObserve);
                }
            });
    }

    public void getApplyCount(KwLifecycleObserver observe) {
        // Cancel the previous request so an older response cannot overwrite a newer pendingCount.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = DoctorHttp.api().getPendingCount()
            .compose(observe.netTransformer())
            .subscribe(new SimpleNetAction<PatientPending>() {
                @Override
                public void onSuccess(PatientPending patientPending) {
                    pendingCount.setValue(patientPending);
                }

                // Errors are ignored, and pendingCount keeps its last value.
                @Override
                public void onError(Throwable e) {
                }
            });

    }

    /**
     * The sum is posted, so observers get it on the main thread later, and getValue() returns the
     * old count until then.
     */
    public void increase(int num) {
        int temp = SafeValueUtils.getInt(mUnreadCount);
        mUnreadCount.postValue(temp + num);
    }


    public void refreshMessages() {
        // Rebuilds the visible list from the cached sessions for the current filter, without a
        // network call.
        List<GetRecentMessage.PatientsBean.SimpleMessageBean> value = allMessageSession.getMessageSession(messageFilterType.getValue());
        messageListBean.setValue(value);
    }

    public void requestActivity(KwLifecycleObserver observe) {
        DoctorBean doctor = DoctorApp.getDoctor();
        // Without a logged-in doctor no request is made, and activity keeps its value.
        if (doctor == null) {
            return;
        }
        DoctorHttp.api().activity(doctor.id)
            .compose(observe.netTransformer())
            .subscribe(new SimpleNetAction<List<Activity>>() {
                @Override
                public void onSuccess(List<Activity> activities) {
                    activity.postValue(activities);
                }
            });


    }

    public void requestActivitySummary(KwLifecycleObserver observe) {
        DoctorBean doctor = DoctorApp.getDoctor();
        if (doctor == null) {
            return;
        }
        DoctorHttp.api().activitySummaryDialog(doctor.id)
            .compose(observe.netTransformer())
            .subscribe(new SimpleNetAction<List<ActivitySummary>>() {
                @Override
                public void onSuccess(List<ActivitySummary> activities) {
                    activitySummary.postValue(activities);
                }
            });


    }

    public void requestMessages(KwLifecycleObserver observe) {
        String type = currentTabIndex == this.messageTab ? CONSULTATION_TYPE : COMMON_TYPE;
        loadMessages(observe, messageFilterType.getValue(), type);
    }

    public void requestMessagesFirst() {
        // Always consultation, whatever currentTabIndex is. It uses the stored kwLifecycleObserve.
        String type = CONSULTATION_TYPE;
        loadMessages(kwLifecycleObserve, messageFilterType.getValue(), type);
    }

    public void requestNoticeActivity(KwLifecycleObserver observe) {
        DoctorHttp.api().getNoticeActivity()
            .compose(observe.netTransformer())
            .subscribe(new SimpleNetAction<List<NoticeActivity>>() {
                @Override
                public void onSuccess(List<NoticeActivity> noticeActivities) {
                    notices.postValue(noticeActivities);
                }
            });
    }

    public void setMessageUnRead(String uid, String id, KwLifecycleObserver observe) {
        DoctorHttp.api().setMessageUnRead(uid, id)
            .compose(observe.netTransformer())
            .subscribe(new SimpleNetAction<Object>() {
                @Override
                public void onSuccess(Object o) {
                    requestMessages(observe);
                }
            });
    }

    public void updateDoctorInfo() {
        // On success both doctorBean and doctorPartnerBean are refreshed from the updated doctor.
        DoctorApp.getInstance().updateUserInfo(kwLifecycleObserve, () -> {
            doctorBean.setValue(DoctorApp.getDoctor());
            doctorPartnerBean.setValue(DoctorApp.getDoctor().bean);
        }, null);
    }

    public void updateMessageSessionNotify(String recordId, String noNotification, String noBadgeNumber) {
        DoctorHttp.api().updateMessageSessionNotify(recordId, noNotification, noBadgeNumber)
            .compose(kwLifecycleObserve.netTransformer())
            .subscribe(new SimpleNetAction<Object>() {
                @Override
                public void onSuccess(Object o) {
                    requestMessages(kwLifecycleObserve);
                }
            });
    }

    public void updatePatientMessageNotify(String recordId, String isTop) {
        DoctorHttp.api().setPatientMessageTop(recordId, isTop)
            .compose(kwLifecycleObserve.netTransformer())
            .subscribe(new SimpleNetAction<Object>() {
                @Override
                public void onSuccess(Object o) {
                    requestMessages(kwLifecycleObserve);
                }
            });
    }

    /**
     * Failures are swallowed, so the list and the unread count stay as they were.
     */
    private void loadMessages(KwLifecycleObserver observe, String filterType, String type) {
        DoctorHttp.api().getRecentMessage(filterType, type)
            .compose(observe.netTransformer())
            .subscribe(new SimpleNetAction<FilterMessageSession>() {
                @Override
                public void onSuccess(FilterMessageSession filterMessageSession) {
                    dispatchMessageSession(filterMessageSession, type, filterType);
                }

                @Override
                public void onError(Throwable e) {

                }
            });
    }

    private void dispatchMessageSession(FilterMessageSession filterMessageSession, String type, String filterType) {
        // A null response changes nothing, not even the unread count.
        if (filterMessageSession == null) {
            return;
        }
        // The unread count is taken from every response, whatever its type or filter.
        updateUnreadCount(filterMessageSession);
        // Only consultation responses reach the cache, and common ones never change
        // allMessageSession.
        if (TextUtils.equals(type, CONSULTATION_TYPE)) {
            allMessageSession.refreshMessageSession(filterMessageSession, filterType);
        }
        // A response for a filter the user has since left updates the cache but not the visible
        // list or the filter counts. For a common-type response the list shown is the cached
        // consultation sessions, not this response.
        if (TextUtils.equals(filterType, messageFilterType.getValue())) {
            messageFilterTip.refreshFilterCount(filterMessageSession);
            List<GetRecentMessage.PatientsBean.SimpleMessageBean> value = allMessageSession.getMessageSession(filterType);
            messageListBean.setValue(value);
        }
    }

    private void updateUnreadCount(FilterMessageSession filterMessageSession) {
        // postValue, unlike the setValue calls around it, applies on a later main-thread pass.
        mUnreadCount.postValue(filterMessageSession.getUnread_count());
    }


}
