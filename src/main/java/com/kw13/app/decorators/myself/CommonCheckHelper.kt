/*
 * Gates an action on the doctor's verification state and offers related confirm dialogs.
 * checkWechatBindState shows loading, fetches the WeChat bind info and hides loading on both
 * outcomes. If is_verify is true it runs the callback. Otherwise it shows a confirm dialog with
 * the server's msg as its text and a button label that depends on is_show; confirming opens the
 * nursing licence page. A failed request shows a toast and never runs the callback.
 */
package com.kw13.app.decorators.myself

import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.ToastUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.model.bean.WechatBindResult
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.view.dialog.DialogFactory
import com.kw13.lib.view.dialog.OnOkCancelClick

class CommonCheckHelper {
    companion object {
        /**
         * The callback runs only when the response reports is_verify as true.
         */
        fun checkWechatBindState(activity: BusinessActivity, callback: () -> Unit) {
            activity.showLoading()
            DoctorHttp.api()
                .wechatBindInfo
                .compose(activity.netTransformer<WechatBindResult>())
                .subscribe(object : SimpleNetAction<WechatBindResult>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        activity.hideLoading()
                        ToastUtils.show("获取微信绑定信息失败")
                    }

                    override fun onSuccess(data: WechatBindResult) {
                        activity.hideLoading()
                        if (!data.is_verify) {
                            // When is_show is true the confirm label comes from R.string.goto_see,
                            // otherwise from R.string.goto_upload.
                            val string = if (data.is_show) {
                                activity.getString(R.string.goto_see)
                            } else {
                                activity.getString(R.string.goto_upload)
                            }
                            showAuthDialog(activity, data.msg, string)
                        } else {
                            callback()
                        }
                    }
                })

        }

        /**
         * Both label choices lead to the same route when confirmed; cancel only closes the dialog.
         */
        internal fun showAuthDialog(activity: BusinessActivity, title: String, ok: String) {
            DialogFactory.confirm(activity.supportFragmentManager,
                    title,
                    activity.getString(R.string.cancel), ok, object : OnOkCancelClick {
                override fun onOk() {
                    activity.gotoActivity("prescription/nursing_license")
                }

                override fun onCancel() {}
            })

        }

        /**
         * Runs the callback only when the user confirms binding; declining does nothing beyond
         * closing the dialog.
         */
        private fun showWechatBindDialog(activity: BusinessActivity, callback:() -> Unit) {
            DialogFactory.confirm(activity.supportFragmentManager, "您还未绑定微信，绑定后可提现至微信零钱", "暂不绑定", "立即绑定", object : OnOkCancelClick {
                override fun onOk() {
                    callback()
                }

                override fun onCancel() {
                }
            })
        }
    }

}
