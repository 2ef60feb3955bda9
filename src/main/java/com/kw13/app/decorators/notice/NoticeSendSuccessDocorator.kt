/*
 * Success screen shown after a notice article is published or updated, offering three ways to
 * share it. onViewCreated reads the article and an edit flag from the arguments, sets the hint
 * text and builds one WeChat share bean for two share buttons. The third button opens patient
 * selection; its result comes back through onActivityResult into notifyPatientsAndGroups, which
 * sends the article to the chosen patients and groups and then closes the activity. mData must be
 * set in onViewCreated before any click or result uses it.
 */
package com.kw13.app.decorators.notice

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import butterknife.OnClick

import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.ToastUtils
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorConstants
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.patient.PatientSelectDecorator
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.getResColor
import com.kw13.app.extensions.noToastSimpleNetAction
import com.kw13.app.extensions.onClick
import com.kw13.app.global.KwEvent
import com.kw13.app.model.ArticleListBean
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.model.request.SendNoticeMessageRequest
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.utils.buried.BuriedManager
import com.kw13.lib.wxapi.WXHelper
import com.kw13.lib.wxapi.WxShareBean

import kotlinx.android.synthetic.main.activity_notice_send_success.*

class NoticeSendSuccessDocorator : BaseDecorator(), Decorator.InstigateGetStatusBarColor,
  Decorator.InstigateGetLayoutId {
  override fun getStatusBarColor(): Int {
    return getResColor(this, R.color.theme)
  }

  // Set only in onViewCreated; reading it earlier throws because it is lateinit.
  lateinit var mData: ArticleListBean
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only an OK result for the patient-selection request code is handled; cancelled selections
    // are ignored.
    if (requestCode == DoctorConstants.RequestCode.SELECT_PATEINT && resultCode == Activity.RESULT_OK) {
      val patients = data?.getParcelableArrayListExtra<PatientBean>("patients")
      val ids = patients?.map { SafeValueUtils.toInt(it.id) }
      val gids = data?.getIntegerArrayListExtra("groups")
      notifyPatientsAndGroups(ids, gids)
    }
  }

  private fun notifyPatientsAndGroups(pids: List<Int>?, gids: List<Int>?) {
    // The request is sent if at least one list has items, e.g. no patients and groups [3] still
    // sends; if both are null or empty, an error toast is shown and the screen closes.
    if ( !pids.isNullOrEmpty() || !gids.isNullOrEmpty()) {
      // Null lists become empty lists so the request always gets non-null id lists.
      val ids = pids ?: emptyList()
      val gIds = gids ?: emptyList()
      val aids = listOf(mData.article.id)
      // Argument order is type, article ids, group ids, patient ids.
      val request = SendNoticeMessageRequest("Article", aids, gIds, ids)
      DoctorHttp.api().sendNoticeMessage(request)
        .compose(netTransformer())
        .doOnSubscribe { showLoading() }
        .subscribe(noToastSimpleNetAction{
          onSuccess {
            hideLoading()
            ToastUtils.show("分享成功")
            decorated.finish()
          }
          // A failed send also closes the screen, with no toast from this handler.
          onError {
            hideLoading()
            decorated.finish()
          }
        })
    } else {
      ToastUtils.show("数据异常")
      getActivity().finish()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The !! throws if "bean" is missing; start always puts it.
    this.mData = bundleArgs.getParcelable<ArticleListBean>("bean")!!
    // The edit flag picks the hint text, one for an updated article and one for a new one.
    if (bundleArgs.getBoolean("isEditOld")) {
      activity.tv_hint.text = "更新成功"
    } else {
      activity.tv_hint.text = "发布成功"
    }

    // 本地分享其实只有微信分享一个
    val bean = WxShareBean()
    bean.reqType = "page"
    bean.pageUrl = mData.share_url
    bean.pageTitle = mData.article.title

    val drawable: Drawable? =
      ContextCompat.getDrawable(DoctorApp.getInstance(), R.mipmap.icon_logo)
    // The logo bitmap is attached only when the drawable is a BitmapDrawable; otherwise the share
    // has no bitmap.
    if (drawable is BitmapDrawable) {
      bean.bitmap = drawable.bitmap
    }

    // Both WeChat handlers reuse the same bean, built once above; this one sends to the timeline
    // scene.
    activity.rlySessionHolder.onClick {
      if (!WXHelper.isWXAppInstalled()) {
        ToastUtils.show("请先安装微信应用！")
      } else {
        WXHelper.sendReq(bean.toReq(WxShareBean.SCENE_TIMELINE))
        BuriedManager.onClickEven("a2042")
      }
    }
    activity.rlyWechatHolder.onClick {
      if (!WXHelper.isWXAppInstalled()) {
        ToastUtils.show("请先安装微信应用！")
      } else {
        // This handler sends the same page to the session scene.
        WXHelper.sendReq(bean.toReq(WxShareBean.SCENE_SESSION))
        KwEvent.onEvent("notice_share_wechat", null)
        BuriedManager.onClickEven("a2041")
      }
    }

    activity.rlyStudioHolder.onClick {
      // The selection result returns through onActivityResult.
      PatientSelectDecorator.multipleStart(decorated, true)
      KwEvent.onEvent("notice_share_studio", null)
    }

  }

  @OnClick(R.id.tv_finish)
  fun finish_tv() {
    getActivity().finish()
  }

  override fun getLayoutId(): Int {
    return R.layout.activity_notice_send_success
  }


  companion object {
    fun start(activity: Activity, bean: ArticleListBean, isEditOld: Boolean) {
      val args = Bundle()
      // These keys must match the ones read in onViewCreated.
      args.putParcelable("bean", bean)
      args.putBoolean("isEditOld", isEditOld)
      activity.gotoActivity("notice/notice_success", args)
    }
  }
}
