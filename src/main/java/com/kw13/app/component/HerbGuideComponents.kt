package com.kw13.app.component

import com.binioter.guideview.Component

// The steps of the herb selection guide, in the order the guide shows them.

class HerbGuideComponent_1 : TipComponent("当前药房，点击可以切换药房")

class HerbGuideComponent_2 : TipComponent("点击查看更多操作")

class HerbGuideComponent_3 : TipComponent("输入药材名称或拼音首字母添加药材", Component.ANCHOR_TOP)

class HerbGuideComponent_4 : TipComponent("常用药材，点击即可添加", Component.ANCHOR_TOP)
