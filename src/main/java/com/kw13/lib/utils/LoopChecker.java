package com.kw13.lib.utils;

import com.hwangjr.rxbus.RxBus;
import com.kw13.lib.KwApp;
import com.kw13.lib.KwLibConstants;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The polling clock: while started it posts the "processPollingTask" event every PERIOD seconds,
 * and screens that poll ask canDoPollingTask before each request.
 */
public class LoopChecker {

    public static final long PERIOD = 10L;

    private static final LoopChecker INSTANCE = new LoopChecker();

    public Subscription subscription;

    public static LoopChecker getInstance() {
        return INSTANCE;
    }

    public void start() {
        stop();
        subscription = Observable.interval(PERIOD, PERIOD, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> RxBus.get().post(KwLibConstants.EventType.PROCESS_POLLING_TASK, ""));
    }

    public void stop() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    public boolean canDoPollingTask() {
        return subscription != null && KwApp.usePolling();
    }
}
