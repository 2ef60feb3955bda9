/*
 * The destinations a screen can take once an operation completes.
 */
package com.kw13.app.model

/**
 * 操作完成后页面的去向
 */
enum class LaunchLocation {
    BACK, NEXT_FOR_PRESCRIPTION
}
