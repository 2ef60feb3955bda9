/*
 * Bridges one download's Rx stream and interceptor progress to the DownInfo and its listener.
 * Progress is posted to the main thread and dropped once the state is PAUSE or STOP. Completion
 * and error first call stopDown to free the URL, then notify the listener and set the final state.
 */
package com.kw13.lib.utils.download;

import com.kw13.lib.KwLibConstants.DownState;
import com.kw13.lib.http.ProgressListener;
import com.kw13.lib.http.update.DownInfo;
import com.kw13.lib.http.update.HttpProgressOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ProgressDownSubscriber<T> extends Subscriber<T> implements ProgressListener {

    public HttpProgressOnNextListener listener;
    public DownInfo downInfo;

    public ProgressDownSubscriber(DownInfo downInfo) {
        this.listener = downInfo.listener;
        this.downInfo = downInfo;
    }


    @Override
    public void onProgress(long readLength, long countLength, boolean done) {
        // If the stored total exceeds the reported one, the reported counts are treated as a
        // remainder: a stored total of 10000, a reported total of 4000 and 1000 read give 7000.
        // Otherwise the reported total is kept.
        if (downInfo.countLength > countLength) {
            readLength = readLength + (downInfo.countLength - countLength);
        } else {
            downInfo.countLength = countLength;
        }
        downInfo.readLength = readLength;

        if (listener != null) {
            Observable.just(readLength).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long readLength) {
                            if (downInfo.state == DownState.PAUSE || downInfo.state == DownState.STOP) {
                                return;
                            }
                            downInfo.state = DownState.DOWN;// 下载中
                            listener.updateProgress(readLength, downInfo.countLength);
                        }
                    });
        }
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onStart();
        }
        downInfo.state = DownState.START;// 开始
    }

    @Override
    public void onCompleted() {
        // stopDown also fires the listener's onStop and sets the state to STOP; FINISH is set only
        // after onComplete returns.
        HttpDownManager.stopDown(downInfo);
        if (listener != null) {
            listener.onComplete();
        }
        downInfo.state = DownState.FINISH;// 完成
    }

    @Override
    public void onError(Throwable e) {
        HttpDownManager.stopDown(downInfo);
        if (listener != null) {
            listener.onError(e);
        }
        downInfo.state = DownState.ERROR;// 出错
    }

    @Override
    public void onNext(T t) {
        if (listener != null) {
            listener.onNext(t);
        }
    }
}
