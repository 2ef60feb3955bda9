/*
 * A title-bar screen for editing the online auto-reply text. start opens it for a result, passing
 * the current text under "content"; onViewCreated loads that text and keeps a live "n/1000"
 * counter; save sends the text to the server and, on success, hands it back to the caller and
 * closes.
 */
package com.kw13.app.decorators.studio

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import butterknife.OnClick
import com.zenlenix.utils.ToastUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.myself.TitleDecorator
import com.kw13.app.extensions.gotoActivityForResult
import com.kw13.app.extensions.setResult
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.textWatch
import com.kw13.app.model.bean.AutoReplyBean

class ReplayEditDecorator : TitleDecorator() {
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if "content" is missing, so the screen must be opened through start or with that
        // key set.
        val str = bundleArgs.getString("content")!!
        activity.findViewById<EditText>(R.id.etInput).setText(str)
        // Shows the length against 1000, e.g. 5 characters give "5/1000"; the watcher below
        // repeats this after each edit.
        activity.findViewById<TextView>(R.id.tvInputCount).text = "${activity.findViewById<EditText>(R.id.etInput).length()}" + "/1000"
        activity.findViewById<EditText>(R.id.etInput).textWatch {
            onAfterTextChanged {
                activity.findViewById<TextView>(R.id.tvInputCount).text = "${activity.findViewById<EditText>(R.id.etInput).length()}" + "/1000"
            }
        }
    }

    override fun getTitle() = "设置回复语"
    @OnClick(R.id.tv_right_title)
    fun save() {
        val str = activity.findViewById<EditText>(R.id.etInput).text.toString()
        // An empty field shows a toast and sends nothing; text of only spaces still passes.
        if (str.isEmpty()) {
            ToastUtils.show("请输入内容")
            return
        }
        DoctorHttp.api().setAutoRpContent(AutoReplyBean.Replay.TYPE_ONLINE, str, "")
                .compose(netTransformer())
                .doOnSubscribe { showLoading() }
                .subscribe(simpleNetAction {
                    // The caller receives RESULT_OK with the saved text under "text" and the
                    // online type under "type" before the activity finishes.
                    onSuccess { hideLoading();val intent = Intent();intent.putExtra("text",str);intent.putExtra("type",AutoReplyBean.Replay.TYPE_ONLINE);setResult(Activity.RESULT_OK, intent);activity.finish() }
                    // Errors only hide the loading view, leaving the screen open with the text
                    // intact.
                    onError {hideLoading() }
                })
    }
    override fun getLayoutId(): Int {
        return R.layout.reply_eidt;
    }
    companion object {
        fun start(activity: Activity,content:String) {
            val bundle = Bundle()
            bundle.putString("content", content)
            activity.gotoActivityForResult("studio/auto_reply_edit", 0, bundle)
        }
    }
}
