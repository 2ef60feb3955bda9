/*
 * Loads the doctor's auto-reply switch state and reply list, shows the list, and toggles the
 * switch on the server. onViewCreated creates the adapter and fetches state and list together.
 * Tapping a row opens an online or offline editor, and onActivityResult writes the returned text
 * and image back into the matching row. The switch view's selected flag is the only local record
 * of whether auto-reply is on, so the toggle request sends its opposite and flips it only once the
 * server accepts.
 */
package com.kw13.app.decorators.studio

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.window.UserWindowCompat
import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.myself.TitleDecorator
import com.kw13.app.extensions.isY
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.AutoReplyBean
import com.kw13.lib.utils.buried.BuriedManager

import kotlinx.android.synthetic.main.activity_auto_reply.*
import kotlinx.android.synthetic.main.activity_auto_reply.view.*

class AutoReplyDecorator : TitleDecorator() {

    override fun getLayoutId(): Int = R.layout.activity_auto_reply

    override fun getTitle(): String = "自动回复"

    private lateinit var mAdapter: AutoReplyAdapter

    @OnClick(R.id.auto_reply_iv)
    fun changeAutoReplyState() {
        showLoading()
        // Sends the inverse of the current state: a selected switch means on, so the request asks
        // for "N", and an unselected one asks for "Y".
        DoctorHttp.api().setAutoReplyState(if (activity.auto_reply_iv.isSelected) "N" else "Y")
                .compose(netTransformer())
                .subscribe(simpleNetAction<Any> {
                    onSuccess {
                        // Flipped only on success, so a failed request leaves the switch matching
                        // the server.
                        activity.auto_reply_iv.isSelected = !activity.auto_reply_iv.isSelected
                        if (activity.auto_reply_iv.isSelected) {
                            KwEvent.onEvent("open_auto_reply", null)
                            BuriedManager.onClickEven("a2026")
                        }
                        // Tells "refresh_doctor" subscribers to reload doctor data after the
                        // change.
                        RxBus.get().post("refresh_doctor", "")
                    }
                    onFinish {
                        hideLoading()
                    }
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UserWindowCompat(activity).setNavigationBarColor(ContextCompat.getColor(activity, R.color.window_bg_theme))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created before the fetch and before any edit result can arrive, because
        // onActivityResult reads mAdapter.
        mAdapter = AutoReplyAdapter(decorated)
        mAdapter.onEditClick = { editReplay(it) }
        view.rvReplayList.adapter = mAdapter
        view.rvReplayList.layoutManager = LinearLayoutManager(decorated)

        DoctorHttp.api().autoReplyState
                .compose(netTransformer())
                .doOnSubscribe { showLoading() }
                .subscribe(simpleNetAction<AutoReplyBean> {
                    onSuccess {
                        hideLoading()
                        mAdapter.setData(it.list)
                        mAdapter.notifyDataSetChanged()
                        // isY turns the server's auto_reply value into the switch's selected
                        // state.
                        view.auto_reply_iv.isSelected = isY(it.auto_reply)
                    }
                    onError {
                        hideLoading()
                        ToastUtils.show("数据加载异常")
                        // A failed load closes the screen, since neither the list nor the switch
                        // state is known.
                        activity.finish()
                    }
                })
    }

    private fun editReplay(replay: AutoReplyBean.Replay) {
        // Online replies open an editor with text only; any other type also passes the image.
        if (replay.type == AutoReplyBean.Replay.TYPE_ONLINE) {
            ReplayEditDecorator.start(decorated, replay.content)
        } else {
            ReplayOfflineEditDecorator.start(decorated, replay.content, replay.image)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled edit or one with no data leaves the list unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) return
        val text = data.getStringExtra("text")
        val type = data.getStringExtra("type")
        val img = data.getStringExtra("img")
        if (CheckUtils.isAvailable(type)) {
            // Rows are matched by type, so the first row whose type equals the returned "type"
            // takes the new text and image; if none matches, nothing changes.
            mAdapter.datas.find { (it as AutoReplyBean.Replay).type == type }?.apply {
                this.content = text
                this.image = img
            }
            mAdapter.notifyDataSetChanged()
        }
    }
}
