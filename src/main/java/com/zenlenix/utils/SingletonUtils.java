/*
 * Double-checked locking on a volatile field runs newInstance once per object; if it returns null,
 * a later call tries again.
 */
package com.zenlenix.utils;

/**
 * 延迟创建的单例：第一次 getInstance 时调用 newInstance
 */
public abstract class SingletonUtils<T> {

    private volatile T instance;

    public abstract T newInstance();

    public T getInstance() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = newInstance();
                }
            }
        }
        return instance;
    }
}
