/*
 * Hosts the main tabbed screen. onCreate records a static instance and, when the launch arguments
 * carry a push payload or a shortcut target, schedules a delayed jump there. onViewCreated
 * registers for bus events and takes the activity-scoped MainViewModel. It observes the view
 * model's LiveData to drive the unread badge, a dialog queue and StateFragment refreshes, then
 * fires the first requests. Bus events later switch tabs, bump the unread count and run polling,
 * whose requests depend on the paused flag kept by onPause and onResume. onDestroy unregisters,
 * clears the static state and cancels pending work.
 */
package com.kw13.app.decorators;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.jpush.android.api.JPushInterface;

import com.zenlenix.app.AppManager;
import com.zenlenix.network.utils.NetWorkUtils;
import com.zenlenix.utils.AppUtils;
import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.zenlenix.window.UserWindowCompat;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.kw13.app.DoctorApp;
import com.kw13.app.R;
import com.kw13.app.decorators.trtc.ConsultationTRTCCallHolder;
import com.kw13.app.decorators.viewmodel.MainViewModel;
import com.kw13.app.jpush.JPushForDoctorHelper;
import com.kw13.app.util.AgreementDialogUtil;
import com.kw13.app.util.AliUploadUtils;
import com.kw13.app.util.DialogQueue;
import com.kw13.app.util.DialogQueueUtils;
import com.kw13.app.util.ShortCutUtils;
import com.kw13.app.view.fragment.index.StateFragment;
import com.kw13.app.widget.VideoFloatView;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.model.PushBean;
import com.kw13.lib.utils.LoopChecker;
import com.kwai.koom.javaoom.KOOM;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class MainDecorator extends BaseDecorator implements Decorator.InstigateGetLayoutId, Decorator.ITabsInstigator, Decorator.ITabChangeInstigator {

    /**
     * Null before the first onCreate and after onDestroy; callers must check.
     */
    public static MainDecorator getInstance() {
        return instance;
    }

    /**
     * Asks the app manager to go home, then switches to tab 0 after 250 ms. The delay is posted on
     * mainHandler, whose callbacks onDestroy removes, so it is dropped if the screen is destroyed
     * first.
     */
    public static void gotoHome() {
        AppManager.getAppManager().gotoHome();
        if (instance != null) {
            instance.mainHandler.postDelayed(() -> instance.switchToHomeFragment(null), 250);
        }
    }

    public static final String SHORT_CUT_TARGET = "shortCutTarget";

    public static final long MIN_TIME = 1500L;

    /**
     * Set in onCreate and again in onViewCreated, and cleared in onDestroy; the lint suppression
     * covers holding a UI object in a static field.
     */
    @SuppressLint("StaticFieldLeak")
    public static MainDecorator instance;
    /**
     * Last count passed to updateBadgeCount; reset to 0 in onDestroy.
     */
    public static int unReadCountForJPush = 0;
    public static final String TAG = "MainDecorator";

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainViewModel viewModel;


    /**
     * True from onPause until the next onResume; it selects the background branch of
     * onPollingProcess.
     */
    public boolean paused;

    public VideoFloatView floatView;


    public MainViewModel getViewModel() {
        return viewModel;
    }


    public static final String PUSH_TARGET = "pushTarget";

    @Override
    public int getTabGroupId() {
        return R.id.bottom_tab;
    }

    /**
     * Push payload from the launch arguments; when present it wins over shortCutTarget.
     */
    public PushBean pushBean;

    /**
     * The single pending delayed jump, unsubscribed in onDestroy so it does not fire after
     * teardown.
     */
    private Subscription targetTimer;

    /**
     * The instance is assigned before super.onCreate, so getInstance already returns it while the
     * base class runs.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        instance = this;


        super.onCreate(savedInstanceState);
        UserWindowCompat windowCompat = new UserWindowCompat(getActivity());
        windowCompat.statusBarTransparent();
        windowCompat.setLightStatusBars(true);

        if (getBundleArgs() != null) {
            pushBean = getBundleArgs().getParcelable(PUSH_TARGET);
            shortCutTarget = getBundleArgs().getString(SHORT_CUT_TARGET);
        }
        // Only one target is scheduled. A push payload takes precedence, and the shortcut is used
        // only when it passes CheckUtils.isAvailable. Either jump waits MIN_TIME, i.e. 1500 ms
        // after onCreate.
        if (pushBean != null) {
            targetTimer = Observable.timer(MIN_TIME, TimeUnit.MILLISECONDS).subscribe(aLong -> {
                JPushForDoctorHelper.INSTANCE.toPager(getDecorated(), pushBean);
            });

        } else if (CheckUtils.isAvailable(shortCutTarget)) {
            targetTimer = Observable.timer(MIN_TIME, TimeUnit.MILLISECONDS).subscribe(aLong -> {
                ShortCutUtils.Companion.toPage(getDecorated(), shortCutTarget);
            });
        }

        getLifecycle().addObserver(DialogQueue.INSTANCE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RxBus.get().register(this);
        uploadOomReports();
        instance = this;
        // Scoped to the activity, so fragments of the same activity that ask for MainViewModel get
        // this instance.
        viewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
        viewModel.kwLifecycleObserve = getNetLifecycleObserver();


        // Unread count changes update both badges; tab 1 is the same index the message switch
        // uses.
        viewModel.mUnreadCount.observe(this, this::updateBadgeCount);
        getDecorators().initBadgeView(1);
        if ("switch_message_fragment".equals(getStringArgs())) {
            getDecorators().switchTab(1);
        }

        // Each of the three dialog sources ignores a null or empty list; otherwise its models are
        // turned into dialogs and appended to DialogQueue.
        viewModel.activity.observe(this, models -> {
            if (models != null && !models.isEmpty()) {
                DialogQueue.INSTANCE.addDialogModelList(DialogQueueUtils.Companion.buildActivityDialogs(models, getDecorated()));
            }
        });

        viewModel.activitySummary.observe(this, models -> {
            if (models != null && !models.isEmpty()) {
                DialogQueue.INSTANCE.addDialogModelList(DialogQueueUtils.Companion.buildActivitySummaryDialogs(models, getDecorated()));
            }
        });

        viewModel.notices.observe(this, models -> {
            if (models != null && !models.isEmpty()) {
                DialogQueue.INSTANCE.addDialogModelList(DialogQueueUtils.Companion.buildNoticeDialogs(models, getDecorated()));
            }
        });

        // The emitted bean is not read; any change makes each StateFragment currently in the
        // activity's fragment manager refresh its child fragment.
        viewModel.doctorBean.observe(this, bean -> {
            List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof StateFragment) {
                    ((StateFragment) fragment).updateChildFragment();
                }
            }
        });

        viewModel.requestMessagesFirst();
        viewModel.requestNoticeActivity(getNetLifecycleObserver());
        viewModel.requestActivity(getNetLifecycleObserver());
        viewModel.requestActivitySummary(getNetLifecycleObserver());
        AgreementDialogUtil.INSTANCE.checkAndShowAgreementDialog(getDecorated());
    }

    /**
     * Each of the four push tags adds one to the unread count, treating a missing value as 0: null
     * becomes 1, 3 becomes 4. postValue delivers the new value to the badge observer on the main
     * thread.
     */
    @Subscribe(tags = {@Tag("push_100001"),
            @Tag("push_100003"),
            @Tag("push_100002"),
            @Tag("push_100006")})
    public void onAppointmentPush(String s) {
        viewModel.mUnreadCount.postValue(SafeValueUtils.getValue(viewModel.mUnreadCount, 0) + 1);
    }

    @Subscribe(tags = {@Tag("switch_message_fragment")})
    public void switchToMessageFragment(String s) {
        getDecorators().switchTab(1);
    }

    @Subscribe(tags = {@Tag("switch_home_fragment")})
    public void switchToHomeFragment(String s) {
        getDecorators().switchTab(0);
    }



    public String shortCutTarget;


    /**
     * Tab index 3; the home and message switches use 0 and 1.
     */
    public void switchToPatientFragment() {
        getDecorators().switchTab(3);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public void onTabChange(int index) {
        viewModel.currentTabIndex = index;
    }

    /**
     * Does not call super; back is handed to AppUtils.doHomeHandle.
     */
    @Override
    public void onBackPressed() {
        AppUtils.doHomeHandle(getDecorated());
    }


    /**
     * Teardown order: the float view, the bus registration, the static instance and count, posted
     * callbacks, the delayed jump, then the call holder if it was initialised, and the base class
     * last.
     */
    @Override
    public void onDestroy() {
        if (floatView != null) {
            floatView.remove();
            floatView = null;
        }
        RxBus.get().unregister(this);
        instance = null;
        unReadCountForJPush = 0;
        mainHandler.removeCallbacksAndMessages(null);
        if (targetTimer != null) {
            targetTimer.unsubscribe();
        }
        if (ConsultationTRTCCallHolder.Companion.getInstance().hasInit()) {
            ConsultationTRTCCallHolder.Companion.getInstance().destory();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Returns early with no network, or before onViewCreated has created the view model. In the
     * foreground, when LoopChecker allows it and the doctor's verify_state is "Verified", both
     * messages and the apply count are requested. While paused only the apply count is requested,
     * and only when loadPending is true; a null loadPending counts as false.
     */
    @Subscribe(tags = {@Tag("processPollingTask")})
    public void onPollingProcess(String s) {
        if (!NetWorkUtils.getInstance().isNetworkAvailable()) {
            return;
        }

        if (viewModel == null) {
            return;
        }

        if (!paused) {
            if (LoopChecker.getInstance().canDoPollingTask()) {
                //在前台 处理所有轮询
                if (DoctorApp.getDoctor() != null && "Verified".equals(DoctorApp.getDoctor().verify_state)) {
                    viewModel.requestMessages(getNetLifecycleObserver());
                    viewModel.getApplyCount(getNetLifecycleObserver());
                }
            }
        } else {
            //在后台 只请求申请数目
            if (viewModel.loadPending.getValue() != null && viewModel.loadPending.getValue()) {

                if (LoopChecker.getInstance().canDoPollingTask()) {
                    if (DoctorApp.getDoctor() != null && "Verified".equals(DoctorApp.getDoctor().verify_state)) {
                        viewModel.getApplyCount(getNetLifecycleObserver());
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Clears all pending push notifications each time the screen resumes.
        JPushInterface.clearAllNotifications(DoctorApp.getInstance());
    }

    /**
     * Zero or any negative count clears the badge. E.g. 0 clears it, while 5 sets 5 on both the
     * push badge and the tab badge.
     */
    private void updateBadgeCount(int cnt) {
        unReadCountForJPush = cnt;
        if (cnt <= 0) {
            clearBadge();
        } else {
            showBadge(cnt);
        }
    }

    private void clearBadge() {
        JPushInterface.setBadgeNumber(getDecorated(), 0);
        getDecorators().hideBadge();
    }

    /**
     * Uploads every file in the KOOM report directory when there is at least one; listFiles
     * returns null when the directory is missing, which skips the upload.
     */
    private void uploadOomReports() {
        File oomFile = new File(KOOM.getInstance().getReportDir());
        if (oomFile.listFiles() != null && oomFile.listFiles().length > 0) {
            AliUploadUtils.Companion.getInstance().uploadOOMFiles(oomFile.listFiles());
        }
    }

    private void showBadge(int cnt) {
        JPushInterface.setBadgeNumber(getDecorated(), cnt);
        getDecorators().setBadgeCount(cnt);
    }
}
