/*
 * Handlers for the buttons, row tap and long press of a SubmitItemVM in an ordinary order list;
 * each receives that row's view model.
 */
package com.kw13.app.view.fragment.myorder

/**
 * 普通订单列表,submit列表里的按钮处理动作
 */
interface ISubmitAction {
    fun onShowChat(mSubmitItemVM: SubmitItemVM)
    fun onViewLogistics(itemVM: SubmitItemVM)
    fun onCancel(itemVM: SubmitItemVM)
    fun onDelete(itemVM: SubmitItemVM)
    fun onOpenAgain(itemVM: SubmitItemVM)
    fun onShareSendPatient(itemVM: SubmitItemVM)
    fun onShowDetail(itemVM: SubmitItemVM)
    fun onService(itemVM: SubmitItemVM)
    fun onLongClick(itemVM: SubmitItemVM)
}
