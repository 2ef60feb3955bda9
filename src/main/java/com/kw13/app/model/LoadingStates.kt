/*
 * The two loading states, idle or loading, a page can be in.
 */
package com.kw13.app.model

/**
 * 页面加载状态
 */
enum class LoadingStates {
    NONE, LOADING
}
