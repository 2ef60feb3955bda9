/*
 * Four lifecycle stages as plain constants, separate from Android's Lifecycle.Event.
 */
package com.zenlenix.network;

/**
 *  用于定义生命周期
 */

public enum  LifeCycleEvent {
  CREATE,

  START,

  STOP,

  DESTROY
}
