package com.kw13.app.model.bean

import android.view.View
import android.view.ViewGroup
import com.binioter.guideview.Component

/**
 * 用于存放新手引导所需的数据结构
 */

data class GuideBean(
        var target: View,
        var actionLayout: ViewGroup,
        var component: Component
        )
