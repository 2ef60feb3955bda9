/*
 * Lets subscribers implement onSuccess instead of Rx's call; call forwards each emitted item
 * unchanged.
 */
package com.zenlenix.network;

import rx.functions.Action1;

/**
 * @param <Data> 表示成功之后的回调方法
 */
public abstract class NetSuccessAction<Data> implements Action1<Data> {

  @Override
  public void call(Data data) {
    onSuccess(data);
  }

  public abstract void onSuccess(Data data);
}
