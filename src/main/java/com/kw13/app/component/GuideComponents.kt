/*
 * Sets up the prescription guide's steps, one TipComponent subclass per step, each giving only its
 * tip text. Steps 14 to 17 and GuideComponent_zj pass ANCHOR_TOP, so their tip sits above the
 * highlighted view. All other steps keep TipComponent's default anchor.
 */
package com.kw13.app.component

import com.binioter.guideview.Component

// The steps of the prescription guide, in the order the guide shows them.

class GuideComponent_1 : TipComponent("第一步：选择患者，也可以新建患者")

class GuideComponent_2 : TipComponent("核对患者的姓名、性别和年龄")

class GuideComponent_3 : TipComponent("填写患者的症状")

class GuideComponent_4 : TipComponent("填写诊断，可输入关键字搜索")

class GuideComponent_5 : TipComponent("填写收货地址，药品将寄送到这里")

class GuideComponent_6 : TipComponent("可以导入模板或历史处方")

class GuideComponent_7 : TipComponent("选择药房和剂型")

class GuideComponent_8 : TipComponent("点击这里添加或编辑药材")

class GuideComponent_9 : TipComponent("设置剂数和用法")

class GuideComponent_10 : TipComponent("这里显示处方的剂量信息")

class GuideComponent_11 : TipComponent("点击这里添加药品")

class GuideComponent_12 : TipComponent("点击这里添加中成药")

class GuideComponent_13 : TipComponent("填写医嘱")

class GuideComponent_14 : TipComponent("设置医事服务费", Component.ANCHOR_TOP)

/**
 * It is placed between steps 14 and 15 and has no number of its own.
 */
class GuideComponent_zj : TipComponent("设置诊金", Component.ANCHOR_TOP)

class GuideComponent_15 : TipComponent("勾选后患者看不到处方中的药材", Component.ANCHOR_TOP)

class GuideComponent_16 : TipComponent("暂不发送时可以保存为草稿", Component.ANCHOR_TOP)

class GuideComponent_17 : TipComponent("确认无误后发送处方给患者", Component.ANCHOR_TOP)
