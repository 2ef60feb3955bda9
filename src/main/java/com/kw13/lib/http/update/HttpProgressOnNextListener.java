/*
 * Only onNext and updateProgress must be implemented; the other hooks do nothing unless a subclass
 * overrides them.
 */
package com.kw13.lib.http.update;

/**
 * Callbacks of a download, on the main thread.
 */
public abstract class HttpProgressOnNextListener<T> {

    public abstract void onNext(T t);

    public abstract void updateProgress(long readLength, long countLength);

    public void onStart() {
    }

    public void onComplete() {
    }

    public void onError(Throwable e) {
    }

    public void onPuase() {
    }

    public void onStop() {
    }
}
