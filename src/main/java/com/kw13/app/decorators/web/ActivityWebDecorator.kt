/*
 * Shows an activity's H5 page in a web view, with a share button in the toolbar. Tapping the
 * button asks the page's JavaScript shareConfig() for a JSON object. The share dialog is built
 * once from that object's url, title and desc values plus the app icon, and is then shown. Later
 * taps ask the page again but reuse the existing dialog.
 */
package com.kw13.app.decorators.web

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.ValueCallback
import android.widget.ImageView
import com.zenlenix.utils.GsonUtils
import com.google.gson.reflect.TypeToken
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.decorators.doctor.ArticleShareDialog
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.onClick
import com.kw13.app.util.AppUtils
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.wxapi.WxShareBean

/**
 * 展示活动的h5页面
 */
class ActivityWebDecorator : SimpleWebViewDecorator() {

  private var shareDialog: ArticleShareDialog? = null

  /**
   * Only forwards to requestShareConfig, so b runs after the page's reply has been handled.
   */
  private fun runAfterUserInfoUpdate(b: () -> Unit) {
    requestShareConfig(b)
  }

  // 从页面的 shareConfig() 取得分享配置
  private fun requestShareConfig(b: () -> Unit) {
    Log.i(logTag, "javascript:shareConfig()")
    // The reply arrives asynchronously as a JSON string; an empty or null reply skips
    // initShareDialog, so b never runs and the tap does nothing.
    webView.evaluateJavascript("javascript:shareConfig()", object : ValueCallback<String> {
      override fun onReceiveValue(s: String?) {
        Log.i(logTag, "javascript:shareConfig() = $s")
        if (s.isNotNullOrEmpty()) {
          initShareDialog(s, b)
        }
      }
    })
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    view.findViewById<ImageView>(R.id.sub_title_iv).setImageResource(R.drawable.toolbar_share)
    view.findViewById<ImageView>(R.id.sub_title_iv).visibility = View.VISIBLE
    view.findViewById<ImageView>(R.id.sub_title_iv).onClick {
      runAfterUserInfoUpdate {
        shareDialog?.show()
      }
    }
  }

  override fun onDestroy() {
    // Dismissed before super so the dialog does not outlive the hosting activity.
    shareDialog?.dismiss()
    super.onDestroy()
  }

  private fun initShareDialog(s: String?, b: () -> Unit) {
    try {
      // Once a dialog exists, the reply is not parsed again and b runs with the first
      // configuration.
      if (shareDialog == null) {
        val shareConfig = s?.let {
          val myType = object : TypeToken<MutableMap<*, *>>() {}.type
          GsonUtils.gson.fromJson<Map<*, *>>(s, myType)
        }
        val bean = WxShareBean()
        bean.reqType = "page"
          // A missing key leaves that field null, while a non-string value throws; the catch below
          // then logs it, and b is skipped.
          bean.pageUrl = shareConfig!!["url"] as String?
          bean.pageTitle = shareConfig["title"] as String?
          bean.pageDescription = shareConfig["desc"] as String?
          bean.bitmap = AppUtils.getAppIcon(activity)
        shareDialog = ArticleShareDialog.createForActivity(activity)

        shareDialog!!.wxShare = bean
          // Each share action sends to its target and then closes the dialog.
          shareDialog!!.onShareToFriend = {
              shareDialog!!.shareToFriend()
              shareDialog!!.dismiss()
          }
          shareDialog!!.onShareToPyq = {
              shareDialog!!.shareToPyq()
              shareDialog!!.dismiss()
          }
      }
      b()
    } catch (e: Exception) {
      Log.e(logTag, e.message, e)
    }
  }

  companion object {
    const val logTag = "ActivityWeb"
    const val webShowPath = "activity/webShow"
    fun open(context: Context, activityId: Int) {
      val bundle = Bundle()
      // For example, activityId 42 gives "<h5Domain>/doctor2/operateActivity?id=42", opened with
      // the title shown and the close button hidden.
      bundle.putString("URL", "${DoctorApp.getInstance().h5Domain}/doctor2/operateActivity?id=$activityId")
      bundle.putBoolean("showTitle", true)
      bundle.putBoolean("showClose", false)
      IntentUtils.gotoActivity(context, webShowPath, bundle)
    }
  }
}
