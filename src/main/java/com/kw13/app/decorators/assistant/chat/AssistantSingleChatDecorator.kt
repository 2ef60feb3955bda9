/*
 * Runs a one-to-one chat screen between the current doctor account and one patient: a message
 * list, sending text, voice, images and inquiry cards, a quick-reply suggestion popup and a bottom
 * sheet of inquiry templates. The work is split among delegate objects created as fields and
 * registered in onViewInflated. The decorator implements their result-listener interfaces, so
 * patient info, message pages and image picks come back here and are passed on to the one shared
 * ChatRecyclerAdapter. Each outgoing message is added to the adapter first with id -1; the server
 * reply then marks it sent and stores the real id, or marks it failed. RxBus delivers polling
 * ticks and quick-reply changes, and polling is acted on only while the screen is in the
 * foreground and patient info has loaded.
 */
package com.kw13.app.decorators.assistant.chat

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick
import butterknife.OnTouch

import com.zenlenix.app.DLog
import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.FileUtils
import com.zenlenix.utils.KeyboardChangeListener
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.SoftInputUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.adapter.BaseAdapter
import com.kw13.app.adapter.InterrogationSelectAdapter
import com.kw13.app.adapter.PopupQuickReplyAdapter
import com.kw13.app.databinding.DialogInterrogationTemplateBinding
import com.kw13.app.decorators.patient.PatientDetailFullDecorator2
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.show
import com.kw13.app.extensions.textWatch
import com.kw13.app.extensions.toast
import com.kw13.app.global.KwEvent
import com.kw13.app.model.QuickReplyModel
import com.kw13.app.model.bean.MessageTemplate
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.model.response.AudioRecognitionResponse
import com.kw13.app.model.response.DelOnlineChat
import com.kw13.app.model.response.GetPatientChat
import com.kw13.app.model.response.GetPatientInfo
import com.kw13.app.model.response.GetSendMessage
import com.kw13.app.view.ChatFunctionKeyboard
import com.kw13.app.viewmodel.OperationCallback
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.http.KwUploadUtils
import com.kw13.lib.model.GetMessage
import com.kw13.lib.model.MessageBean
import com.kw13.lib.model.inquiry.InquiryListBean
import com.kw13.lib.utils.LoopChecker
import com.kw13.lib.view.adapter.ChatRecyclerAdapter
import com.kw13.lib.view.delegate.AudioDelegate
import com.kw13.lib.view.itemdecoration.DividerItemDecoration
import com.kw13.lib.view.iview.ILoadMoreView
import com.kw13.proxylib.StatisticProxyImpl
import com.tbruyelle.rxpermissions.RxPermissions

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_assistant_single_chat.*

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * One instance is the listener for every delegate and adapter callback below. It is handed to each
 * delegate constructor as `this` while the fields initialise, before any view exists.
 */
class AssistantSingleChatDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.IMenuDecorator,
    IFunctionResultListener.ISendInquiryListener, IFunctionResultListener.ISendImageListener,
    IFunctionResultListener.IGetPatientInfoListener, IFunctionResultListener.IGetMessageListener,
    IFunctionResultListener.ITemplateMessageInputListener,
    ChatRecyclerAdapter.OnDeleteMessageListener, ChatRecyclerAdapter.OnToFollowOrInquiryPatientDetailListener,
    ChatRecyclerAdapter.OnToFollowOrInquiryDetailListener, ChatRecyclerAdapter.OnToDiagnoseDetailListener,
    ChatRecyclerAdapter.OnToReturnDiagnoseDetailListener, ILoadMoreView, ChatRecyclerAdapter.OnRecognitionListener {
    /**
     * 底部的功能按钮的代理类
     */
    private val bottomFunctionDelegate = AssistantBottomFunctionDelegate(this)

    /**
     * 图文代理类
     */
    private val functionChatDelegate = FunctionAssistantChatDelegate(
        this,
        this
    )

    /**
     * 患者相关代理类
     */
    private val patientChatDelegate =
        PatientChatDelegate(
            this,
            this
        )

    /**
     * 消息相关代理类
     */
    private val messageChatDelegate = MessageChatDelegate(
        this,
        this
    )

    /**
     * 模板消息相关代理类
     */
    private val templateMessageChatDelegate =
        TemplateMessageChatDelegate(
            this,
            this
        )

    /**
     * 当前聊天对象的id
     */
    private var patientId: String = ""

    /**
     * recyclerView 的adpater
     */
    private lateinit var messageAdapter: ChatRecyclerAdapter

    /**
     * 音频代理类
     */
    private lateinit var audioDelegate: AudioDelegate

    /**
     * Content area given to ChatFunctionKeyboard, which adjusts it against the function panel.
     */
    @BindView(R.id.message_layout) lateinit var message_layout: View
    // 输入框
    @BindView(R.id.input_edit) lateinit var inputEdit: EditText
    /**
     * Panel of extra functions that ChatFunctionKeyboard shows and hides in place of the soft
     * keyboard.
     */
    @BindView(R.id.function_rv) lateinit var ll_chat_function: View
    @BindView(R.id.show_function_iv) lateinit var show_function_iv: ImageView

    /**
     * Anchor view; the quick-reply popup drops down directly below it.
     */
    @BindView(R.id.send_text_layout_line) lateinit var line: View

    /** 是否正在插入快捷回复 */
    private var isTemplateInserting = false
    /** 遮罩 */
    @BindView(R.id.popup_bg) lateinit var popupBgView: View
    /** 快捷回复弹窗 */
    private lateinit var popupWindow: PopupWindow
    /** 快捷回复的适配器 */
    private val quickReplyAdapter = PopupQuickReplyAdapter()
    /** 请求快捷回复的Model */
    private val quickReplyModel = QuickReplyModel()
    /** 搜寻快捷回复的Subscription */
    private var searchSubscription: Subscription? = null

    /** 当前对话是否被拉黑 */
    private var isBlacklisted: Boolean = false
    /**
     * Stays null until onGetPatientInfoSuccess runs; finishChat passes it on as it is.
     */
    private var patientInfo: GetPatientInfo? = null
    /**
     * Also gates polling: onPollin loads nothing while this is null.
     */
    private var patient: PatientBean? = null

    /**
     * 请求运行权限
     */
    private lateinit var rxPermissions: RxPermissions
    /**
     * 键盘监听类
     */
    private lateinit var keyboardChangeListener: KeyboardChangeListener
    /**
     * 软键盘是否显示状态
     */
    private var isSoftInputShowing: Boolean = false
    /**
     * Built in onViewCreated. initFunctionClick's listener calls it, so a function key must not
     * fire before that.
     */
    private lateinit var chatFunctionKeyboard: ChatFunctionKeyboard
    /**
     * 按下的时候y的坐标
     */
    private var yDown = 0f
    /**
     * 实时的y的坐标
     */
    private var yCurrent = 0f
    /**
     * 问诊弹窗
     */
    private var interrogationDialog: InterrogationDialog? = null
    /**
     * 当前页面是否在后台
     */
    private var isInBackground = true


    /**
     * Runs before onViewCreated. audioDelegate must exist here because the ChatRecyclerAdapter
     * built in onViewCreated takes it.
     */
    override fun onViewInflated(contentView: View) {
        super.onViewInflated(contentView)
        rxPermissions = RxPermissions(activity)
        addViewDelegate(bottomFunctionDelegate)
        addViewDelegate(functionChatDelegate)
        audioDelegate = AudioDelegate(activity)
        addViewDelegate(audioDelegate)
        addViewDelegate(patientChatDelegate)
        addViewDelegate(messageChatDelegate)
        addViewDelegate(templateMessageChatDelegate)
    }

    /**
     * Reads the patient id, builds the adapter, wires the keyboard, the function panel and the
     * text watchers, then creates the quick-reply popup and the inquiry dialog. The popup must
     * exist before the first keystroke, because onTextChanged uses popupWindow.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needed for the @Subscribe methods below to receive events; onDestroy unregisters.
        RxBus.get().register(this)
        // Falls back to an empty string when the argument is missing. onGetPatientId may replace
        // it later.
        this.patientId = bundleArgs?.getString("patient_id") ?: ""

        activity.refresh.setColorSchemeResources(R.color.theme)
        messageAdapter = ChatRecyclerAdapter(
            activity,
            activity.chat_rv,
            audioDelegate,
            this,
            this,
            this,
            this,
            this,
            this,
            false,
            true
        )
        activity.chat_rv.adapter = messageAdapter

        initFunctionClick()
        initInputView()

        // Three cases: visible with a negative height sets the flag; visible with a positive
        // height scrolls to the bottom and clears the flag; hidden with height 0, while the flag
        // is clear, calls scrollToBottomOrNot(false). Any other combination does nothing.
        keyboardChangeListener = KeyboardChangeListener(decorated)
        keyboardChangeListener.setKeyBoardListener { visible, keyboardHeight ->
            if (visible && keyboardHeight < 0) {
                isSoftInputShowing = true
            } else if (visible && keyboardHeight > 0) {
                messageAdapter.scrollToBottomOrNot(true)
                isSoftInputShowing = false
            } else if (!visible && keyboardHeight == 0 && !isSoftInputShowing) {
                messageAdapter.scrollToBottomOrNot(false)
            }
        }

        // 加载发送图片等功能布局
        chatFunctionKeyboard = ChatFunctionKeyboard
            .with(activity)
            .setFunctionView(ll_chat_function)
            .bindToContent(message_layout)
            .bindToEditText(inputEdit)
            .bindToFunctionButton(
                show_function_iv,
                { show_function_iv.post {
                    // Skips the scroll when the list has no items.
                    if (messageAdapter.itemCount != 0) {
                        messageAdapter.scrollToBottomOrNot(true)
                    }
                } },
                { hideQuickReplyPopup() }
            )
            .build()
        // Swaps the send button and the function icon whenever the text turns empty or non-empty,
        // including after setText("") in sendTextMessage2.
        activity.input_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    hideSendButton()
                    bottomFunctionDelegate.showFunctionIv()
                } else {
                    showSendButton()
                    bottomFunctionDelegate.hideFunctionIv()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Every edit goes on to the quick-reply search unless a chosen reply is being
            // appended.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // append() calls watchers at once, so without this flag the inserted reply text
                // would start a new search and reopen the popup.
                if (isTemplateInserting) {
                    return
                }
                filterQuickReply(s)
            }

        })

        initQuickReplyPopup()
        interrogationDialog = InterrogationDialog(this)
    }

    /**
     * The popup layout's first child must be a RecyclerView, or the cast throws.
     */
    private fun initQuickReplyPopup() {
        val contentView = LayoutInflater.from(activity).inflate(R.layout.popup_qiuck_reply, null) as ViewGroup
        contentView.getChildAt(0).let {
            it as RecyclerView
            it.addItemDecoration(DividerItemDecoration(activity, 1))

            quickReplyAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
                override fun onItemClickListener(position: Int, view: View) {
                    // The popup closes first. The flag is then raised only around the synchronous
                    // append, so normal typing still searches afterwards.
                    popupWindow.dismiss()
                    isTemplateInserting = true
                    insertTemplate(quickReplyAdapter.getItemData(position))
                    isTemplateInserting = false
                }
            })
            it.adapter = quickReplyAdapter
        }
        // Width -1 is MATCH_PARENT and the height is a fixed 145 dp. The last argument, false,
        // makes it non-focusable, so the EditText keeps the keyboard.
        popupWindow = PopupWindow(contentView, -1, DisplayUtils.dip2px(activity, 145), false)
        popupWindow.setBackgroundDrawable(ColorDrawable())
        popupWindow.setOutsideTouchable(false)
        // Any way of dismissing also hides the mask, so the mask never outlives the popup.
        popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                popupBgView.visibility = View.GONE
            }
        })
        // A tap on the mask outside the popup closes both.
        popupBgView.setOnClickListener {
            hideQuickReplyPopup()
        }
    }

    /**
     * 插入快捷回复，使用量+1
     */
    private fun insertTemplate(template: MessageTemplate) {
        // Appends to any text already typed rather than replacing it. It then shows the keyboard
        // and reports one use of this reply's id to the server.
        activity.input_edit.append(template.content)
        SoftInputUtils.showSoftInput(activity)
        activity.input_edit.requestFocus()
        quickReplyModel.useQuickReply(template.id, netLifecycleObserver)
    }

    /**
     * 显示快捷回复
     */
    private fun showQuickReplies(data: List<MessageTemplate>?) {
        // The adapter is refreshed even for null or empty data. The popup shows only for a
        // non-empty list; for example, 0 results dismisses it and 2 results show it under `line`
        // with the mask.
        quickReplyAdapter.refresh(data)
        if (data != null && !data.isEmpty()) {
            popupWindow.showAsDropDown(line)
            popupBgView.visibility = View.VISIBLE
        } else {
            popupWindow.dismiss()
        }
    }

    /**
     * 关闭快捷回复
     */
    private fun hideQuickReplyPopup() {
        // Hides the mask as well, even when the popup was already closed.
        popupWindow.dismiss()
        popupBgView.visibility = View.GONE
    }

    /**
     * 初始化输入功能
     */
    private fun initInputView() {
        activity.input_edit.textWatch {
            onAfterTextChanged {
                if (activity.input_edit?.toString()?.isEmpty() == true) {
                    activity.send_tv.gone()
                } else {
                    activity.send_tv.show()
                }
            }
        }
    }

    private fun hideSendButton() {
        activity.send_tv.visibility = View.GONE
    }

    /**
     * 初始化点击事件
     */
    private fun initFunctionClick() {
        // Each key string maps to one action; unknown keys do nothing. The function panel is
        // hidden after every key, known or not.
        bottomFunctionDelegate.setOnFunctionClickListener {
            when (it) {
                "click_send_image" -> startSelectImage()
                "click_inquiry" -> showInterrogationDialog()
                "click_finish" -> finishChat()
                "click_notice_prescribe" -> showPrescribe()
            }
            chatFunctionKeyboard.hideFunctionLayout()
        }
    }

    private fun showPrescribe() {
        toast("prescribe")
    }

    private fun startSelectImage() {
        functionChatDelegate.startSelectImage()
    }

    /**
     * 显示问诊弹窗
     */
    private fun showInterrogationDialog() {
        // Null only before onViewCreated has run.
        interrogationDialog?.show()
    }

    /**
     * 结束聊天
     */
    private fun finishChat() {
        // patientInfo can still be null if patient info has not arrived yet.
        functionChatDelegate.finishChat(patientInfo, patientId)
    }

    /**
     * Each click handler below closes the quick-reply popup before its own action.
     */
    @OnClick(R.id.treat_function_tv)
    fun changeFunctionLines() {
        hideQuickReplyPopup()
        bottomFunctionDelegate.changeShowLines()
    }

    @OnClick(R.id.send_tv)
    fun sendMessage() {
        hideQuickReplyPopup()
        onSendTextBtnClick()
    }

    @OnClick(R.id.template_tv)
    fun showTemplate() {
        hideQuickReplyPopup()
        templateMessageChatDelegate.showTemplateDialog()
    }

    /**
     * The permission is requested on every tap. voice_iv's selected state records the mode:
     * unselected switches to the hold-to-talk button, and selected switches back to text input.
     * The state flips only after permission is granted; a denial shows a toast and leaves the mode
     * as it was.
     */
    @OnClick(R.id.voice_iv)
    fun changeVoice() {
        hideQuickReplyPopup()
        rxPermissions.request(Manifest.permission.RECORD_AUDIO)
            .subscribe {
                if (it) {
                    if (!activity.voice_iv.isSelected) {
                        showVoiceButton()
                        hideSendButton()
                        activity.voice_iv.setImageResource(R.drawable.ic_keyboard_send)
                    } else {
                        showInputEdit()
                        showSendButton()
                        activity.input_edit.requestFocus()
                        activity.voice_iv.setImageResource(R.drawable.ic_message_voice)
                    }
                    activity.voice_iv.isSelected = !activity.voice_iv.isSelected
                } else {
                    ToastUtils.show("拒绝示例应用获取录音权限！")
                }
            }
    }

    private fun showInputEdit() {
        activity.input_edit.visibility = View.VISIBLE
        activity.voice_tv.visibility = View.GONE
    }

    private fun showVoiceButton() {
        activity.run {
            input_edit.visibility = View.GONE
            voice_tv.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the button only when text is present, so going back from voice mode with an empty box
     * keeps it hidden.
     */
    private fun showSendButton() {
        if (activity.input_edit.text.toString().isNotEmpty()) {
            activity.send_tv.visibility = View.VISIBLE
        }
    }

    /**
     * A press on the talk button starts recording. While the finger moves, a vertical drift over
     * 100 px switches to the cancel state. On release the recording is stopped and either sent or
     * deleted.
     */
    @OnTouch(R.id.voice_tv)
    fun recordingVoice(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            yDown = event.y
            yCurrent = event.y
            activity.voice_tv.text = "松开  结束"
            activity.voice_tv.setBackgroundResource(R.drawable.btn_white_pressed)
            activity.sending_layout.visibility = View.VISIBLE
            activity.voice_state.visibility = View.VISIBLE
            updateVoiceState(0)
            audioDelegate.stopPlayingAudio()
            // If recording cannot start, the overlay stays on screen and the event is still
            // consumed.
            if (!audioDelegate.startRecordingAudio()) {
                ToastUtils.show("录音失败！")
                return true
            }

        } else if (event.action == MotionEvent.ACTION_UP) {
            activity.voice_tv.text = "按住  说话"

            // Hold time in ms from the matching ACTION_DOWN.
            val intervalTime = event.eventTime - event.downTime
            // Stopping the recorder runs on the io scheduler. Its Uri, which may be null, is
            // handled on the main thread.
            Observable.create<Uri?> { t ->
                t.onNext(audioDelegate.stopRecordingAudio())
                t.onCompleted()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { s ->
                DLog.d(
                    "SingleChatWitchPatientDecorator",
                    "recordingVoice,s:$s"
                )
                // Send rule: a hold of at least 600 ms and a final drift of no more than 100 px.
                // Example: a 1450 ms hold with 40 px drift is sent; a 500 ms hold, or any hold
                // with 150 px drift, deletes the file.
                if (isRecordLongEnough(intervalTime, 600) && Math.abs(yCurrent - yDown) <= 100) {
                    DLog.d(
                        "SingleChatWitchPatientDecorator",
                        "send voice"
                    )
                    // Integer division truncates to whole seconds. A 1450 ms hold is sent as 1,
                    // and a 600–999 ms hold as 0.
                    sendVoice(s, intervalTime.toInt() / 1000)
                } else {
                    DLog.d(
                        "SingleChatWitchPatientDecorator",
                        "delete voice"
                    )
                    FileUtils.deleteFile(activity, s)
                }
            }

            // UI feedback is decided right away and does not wait for the recorder. Too short with
            // small drift shows state 2 and hides sending_layout after 500 ms; every other case
            // hides voice_state immediately.
            if (!isRecordLongEnough(intervalTime, 600) && Math.abs(yCurrent - yDown) <= 100) {
                updateVoiceState(2)
                activity.voice_state.postDelayed({
                    activity.sending_layout.visibility =  View.GONE
                }, (500).toLong())
            } else {
                activity.voice_state.visibility =  View.GONE
            }
            // 统计语音点击量
            StatisticProxyImpl.clickEvent(activity, "um_android_p_chat_send_voice")
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            // yCurrent keeps the latest position, and the ACTION_UP check reads it.
            yCurrent = event.y
            DLog.e("distance out", "" + Math.abs(event.y - yDown))
            if (Math.abs(yCurrent - yDown) > 100) {
                //取消
                updateVoiceState(1)
            } else {
                updateVoiceState(0)
            }
        }
        // Consuming every event is what lets ACTION_MOVE and ACTION_UP reach this view.
        return true
    }

    /**
     * 0 is the normal recording prompt, 1 the release-to-cancel warning and 2 the too-short
     * notice. These values match SCROLL_TO_CANCEL, LOOSE_TO_CANCEL and TIME_TOO_SHORT.
     */
    private fun updateVoiceState(i: Int) {
        when (i) {
            0 -> {
                activity.voice_state.setBackgroundResource(R.drawable.ic_voice_pressed_sending)
                activity.voice_state.textSize = 14.toFloat()
                activity.voice_state.text = ""
                activity.voice_state.text = "手指上滑，取消发送"
                activity.voice_state.setBackgroundResource(0)
                activity.voice_tv.text = "松开  结束"
            }
            1 -> {
                activity.voice_state.setBackgroundResource(R.drawable.ic_voice_pressed_back)
                activity.voice_state.textSize = 14.toFloat()
                activity.voice_state.text = ""
                activity.voice_state.text = "松开手指，取消发送"
                activity.voice_tv.text = "松开手指，取消发送"
                activity.voice_state.setBackgroundResource(R.drawable.bg_circle_corner_drak_red_rectangle)
            }
            2 -> {
                activity.voice_state.setBackgroundResource(0)
                activity.voice_state.textSize = 80.toFloat()
                activity.voice_state.text = "!"
                activity.voice_state_title.text = "说话时间太短"
                activity.voice_state_title.setBackgroundResource(0)
            }
        }
    }

    /**
     * With no file Uri nothing is sent. Otherwise the voice item is added to the list at once, and
     * the upload result updates that same position.
     */
    private fun sendVoice(s: Uri?, time: Int) {
        if (s == null) {
            return
        }
        DLog.d(
            "SingleChatWitchPatientDecorator",
            "sendVoice"
        )
        val position = messageAdapter.addVoiceToUser(s, time)
        KwUploadUtils.sendVoiceToUser(patientId, time.toString(), s, netTransformer<GetMessage>(), object : SimpleNetAction<GetMessage>() {
            override fun onSuccess(data: GetMessage) {
                // Callbacks may arrive after the screen is gone, so the adapter is touched only
                // while the activity is alive. On success, RESULT_OK tells the caller that
                // something was sent.
                if (activity != null && !activity.isDestroyed) {
                    activity.setResult(Activity.RESULT_OK)
                    messageAdapter.changeMessageSendStatus(position, true)
                    val bean = messageAdapter.getMessage(position)
                    bean.id = data.msg.id
                }
            }

            override fun onError(e: Throwable) {
                if (activity != null && !activity.isDestroyed) {
                    messageAdapter.changeMessageSendStatus(position, false)
                    super.onError(e)
                }
            }
        })
    }

    /**
     * The bound is inclusive: exactly 600 ms counts as long enough.
     */
    private fun isRecordLongEnough(time: Long, mintime: Long): Boolean {
        DLog.e("intervalTime", "" + time.toString())
        return time >= mintime
    }

    override fun getRequestId(): String {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_assistant_single_chat
    }

    /**
     * Reuses the shared single-item menu and relabels that item.
     */
    override fun inflateMenu(toolbar: Toolbar?) {
        toolbar?.let {
            it.inflateMenu(R.menu.menu_single)
            it.menu.findItem(R.id.menu_item_text).title = "患者资料"
        }
    }

    /**
     * Every menu item leads to the same action, and the click is always reported as handled.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        deleteOnlineChat()
        return true
    }

    /**
     * 删除在线聊天后打开患者详情
     */
    private fun deleteOnlineChat() {
        // The patient detail page opens only after the server confirms the delete. A loading
        // indicator covers the request.
        DoctorHttp.api().deleteOnlineChat(patientId)
            .compose(netTransformer())
            .doOnSubscribe { showLoading() }
            .doOnTerminate { hideLoading() }
            .subscribe(object : SimpleNetAction<DelOnlineChat>() {
                override fun onSuccess(data: DelOnlineChat?) {
                    PatientDetailFullDecorator2.actionStart(activity, patientId, false)
                }
            })
    }

    override fun onGetPatientInfoFail() {

    }

    /**
     * The title prefers comment_name and falls back to name. A null blacklisted value counts as
     * not blacklisted. The same patient object goes to the adapter and to messageChatDelegate, and
     * setting it turns on polling.
     */
    override fun onGetPatientInfoSuccess(patientInfo: GetPatientInfo) {
        this.patientInfo = patientInfo
        this.patient = patientInfo.patient

        decorators.setTitle(
            if (patient?.comment_name == null) patient?.name else patient?.comment_name
        )
        updateBlacklisted(patient?.blacklisted ?: "")
        messageAdapter.setToUserBean(patient)
        messageChatDelegate.patientBean = patient
    }

    override fun onGetMessageFail() {

    }

    /**
     * Each page of messages also carries the current blacklist state, so the input area can change
     * on any load.
     */
    override fun onGetMessageSuccess(first: Int, data: GetPatientChat) {
        updateBlacklisted(data.blacklisted)
        messageChatDelegate.getMessageSuccess(first, data, messageAdapter)
    }

    /**
     * Stops the pull-to-refresh spinner.
     */
    override fun onGetMessageCompleted() {
        activity.refresh.isRefreshing = false
    }

    /**
     * Replaces the id read from the arguments and reloads from page 1.
     */
    override fun onGetPatientId(patientId: String) {
        this.patientId = patientId
        loadMore(1)
    }

    override fun onSendInquirySuccess() {
    }

    /**
     * 轮询时刷新消息
     */
    @Subscribe(tags = [Tag("processPollingTask")])
    fun onPollin(ignore: String) {
        // Polling is ignored from onPause until the next onResume. Messages are loaded only after
        // patient info has arrived, because patient is null until then.
        if (isInBackground) return
        // Polling also depends on LoopChecker allowing it at that moment.
        if (LoopChecker.getInstance().canDoPollingTask() && patient != null) {
            messageChatDelegate.loadRecentMessages(messageAdapter)
        }
    }

    override fun onToFollowOrInquiryPatientDetail(id: String?, isFollow: Boolean) {
    }

    override fun onToFollowOrInquiryDetail(id: String?, inqtplId: String?, isFollow: Boolean) {
    }

    override fun onToDiagnoseDetail(id: String) {
        DLog.d("dev", "点击了初诊卡片")
    }

    override fun onToReturnDiagnoseDetail(id: String) {
        DLog.d("dev", "点击了复诊卡片")
    }

    override fun onDelete(messageId: Int) {
    }

    /**
     * A transcript already on the message is shown with no request. Otherwise the server is asked,
     * and only a text CheckUtils.isAvailable accepts is kept. Either way the whole list is
     * redrawn.
     */
    override fun onRecognition(message: MessageBean, position: Int) {
        if (CheckUtils.isAvailable(message.voice_text)) {
            message.recognitionText = message.voice_text
            messageAdapter.notifyDataSetChanged()
        } else {
            DoctorHttp.api().audioRecognition(message.id)
                .compose(netTransformer())
                .doOnSubscribe { showLoading() }
                .doOnTerminate { hideLoading() }
                .subscribe(object : SimpleNetAction<AudioRecognitionResponse>() {
                    override fun onSuccess(data: AudioRecognitionResponse) {
                        if (CheckUtils.isAvailable(data.text)) {
                            message.recognitionText = data.text
                            messageAdapter.notifyDataSetChanged()
                        }
                    }
                })
        }
    }

    /**
     * Any value CheckUtils.isAvailable accepts counts as blacklisted and hides the whole sending
     * area; otherwise the area is shown.
     */
    private fun updateBlacklisted(blacklisted: String) {
        this.isBlacklisted = CheckUtils.isAvailable(blacklisted)
        activity.sending_layout.visibility = if (this.isBlacklisted) View.GONE else View.VISIBLE
    }

    @Subscribe(tags = [Tag("quick_reply_change")])
    fun onQuickReplyChange(args: String?) {
        templateMessageChatDelegate.onQuickReplyChange()
    }

    /**
     * isInBackground starts as true, so polls before onStart are ignored. onStart and onResume
     * both clear it, and onPause sets it.
     */
    override fun onStart() {
        super.onStart()
        isInBackground = false
    }

    override fun onResume() {
        super.onResume()
        isInBackground = false
    }

    override fun onPause() {
        super.onPause()
        isInBackground = true
    }

    /**
     * popupWindow is lateinit, so the guard avoids an exception when onViewCreated never ran. The
     * bus is unregistered before the base teardown.
     */
    override fun onDestroy() {
        if (this::popupWindow.isInitialized) {
            popupWindow.dismiss()
        }
        RxBus.get().unregister(this)
        super.onDestroy()
    }

    /**
     * Always loads with the current patientId, which may still be empty before onGetPatientId.
     */
    override fun loadMore(page: Int) {
        messageChatDelegate.loadMore(patientId, page)
    }

    /**
     * Unlike insertTemplate, this does not set isTemplateInserting and reports no usage. The
     * appended text therefore runs the quick-reply search.
     */
    override fun onTemplateItemClick(text: String) {
        activity.input_edit.append(text)
        SoftInputUtils.showSoftInput(activity)
        activity.input_edit.requestFocus()
    }

    override fun onSelectImageSuccess(imagePathList: ArrayList<Uri>) {
        functionChatDelegate.sendImage(patientId, imagePathList, messageAdapter)
    }

    /**
     * Text that CheckUtils.isAvailable rejects is not sent.
     */
    private fun onSendTextBtnClick() {
        val text = SafeValueUtils.getString(inputEdit)
        if (!CheckUtils.isAvailable(text)) {
            return
        }
        sendTextMessage2(text)
    }

    /**
     * 发送文字消息
     */
    private fun sendTextMessage2(t: String) {
        // Clearing the box first fires the watchers: the send button hides, and the search
        // dismisses the popup because the length is 0.
        inputEdit.setText("")
        // The sender fields depend on the role: an assistant records its own id twice under
        // "DoctorHelper", and a doctor gets only sender_type "Doctor". id -1 marks the message as
        // pending.
        val addMessageToUser = MessageBean().apply {
            content = t
            name = DoctorApp.getDoctor().name
            if (DoctorApp.getDoctor().isDoctorHelper) {
                assistantId = DoctorApp.getDoctor().id
                doctor_helper_id = DoctorApp.getDoctor().id
                sender_type = "DoctorHelper"
            } else if (DoctorApp.getDoctor().isDoctor) {
                sender_type = "Doctor"
            }
            id = -1
            type = "Text_chat"
        }
        // Position of the new item; both callbacks update the message at this position.
        val addMessages = messageAdapter.addMessageToUser(addMessageToUser)
        DoctorHttp.api().sendTextMessage(patientId, t)
            .compose(netTransformer())
            .subscribe(object : SimpleNetAction<GetSendMessage>() {
                // id -2 marks a failed send.
                override fun onError(e: Throwable) {
                    messageAdapter.changeMessageSendStatus(addMessages, false)
                    val bean = messageAdapter.getMessage(addMessages)
                    bean?.id = -2
                    super.onError(e)
                }

                override fun onSuccess(data: GetSendMessage) {
                    // Marks the message sent, takes the server id and scrolls to the end.
                    activity.setResult(android.app.Activity.RESULT_OK)
                    messageAdapter.changeMessageSendStatus(addMessages, true)
                    val bean = messageAdapter.getMessage(addMessages)
                    bean.id = data.msg.id
                    messageAdapter.scrollToBottom(true)
                }
            })
    }

    /**
     * An empty template id sends media id "0" with special "common"; otherwise it sends the id
     * with an empty special. A non-numeric id makes toInt() throw before the request is made.
     */
    private fun sendInquiry(toFollow: Boolean, inqtplId: String) {
        showLoading()
        val medatId: String
        val special: String
        if (TextUtils.isEmpty(inqtplId)) {
            medatId = "0"
            special = "common"
        } else {
            medatId = inqtplId
            special = ""
        }
        // 刷新信息
        val messageId = if (!toFollow) addMixedMessage() else addFollowUpMessage()
        // 发送信息
        DoctorHttp.api().inquirySend(patientId, medatId.toInt(), special)
            .compose(netTransformer())
            .subscribe(object : SimpleNetAction<GetSendMessage>() {
                // Shows the error text and marks the card failed with id -2.
                override fun onError(e: Throwable) {
                    hideLoading()
                    messageAdapter.changeMessageSendStatus(messageId, false)
                    ToastUtils.show(e.message)
                    val bean = messageAdapter.getMessage(messageId)
                    bean?.id = -2
                }

                override fun onSuccess(data: GetSendMessage) {
                    hideLoading()
                    // Only a real list position is updated; -1 is skipped.
                    if (messageId != -1) {
                        messageAdapter.changeMessageSendStatus(messageId, true)
                        val bean = messageAdapter.getMessage(messageId)
                        if (bean != null) {
                            bean.id = data.msg.id
                            bean.media_id = data.msg.media_id.toString() + ""
                            bean.inqtpl_id = data.msg.inqtpl_id
                        }
                    }
                    if (toFollow) {
                        KwEvent.onEvent("message_send_follow", null)
                    } else {
                        KwEvent.onEvent("message_send_inquiry", null)
                    }
                    ToastUtils.show("发送成功")
                }

            })
    }

    /**
     * 返回添加在界面上的 inquiry message 的位置
     */
    private fun addFollowUpMessage(): Int {
        val bean = com.kw13.lib.model.MessageBean()
        bean.name = DoctorApp.getDoctor().name
        bean.type = "FollowUp_chat"
        bean.id = -1
        return messageAdapter.addMessageToUser(bean)
    }

    /**
     * 返回添加在界面上的 inquiry message 的位置
     */
    private fun addMixedMessage(): Int {
        val bean = com.kw13.lib.model.MessageBean()
        bean.name = DoctorApp.getDoctor().name
        if (DoctorApp.getDoctor().isDoctorHelper) {
            bean.sender_type = "DoctorHelper"
        } else if (DoctorApp.getDoctor().isDoctor) {
            bean.sender_type = "Doctor"
        }
        bean.type = "Mixed_chat"
        if (DoctorApp.getDoctor().isDoctorHelper) {
            bean.assistantId = DoctorApp.getDoctor().id
        }
        bean.id = -1
        return messageAdapter.addMessageToUser(bean)
    }

    /**
     * Bottom sheet of inquiry templates. Confirming sends the checked template through
     * sendInquiry. Templates load on the first show, and again on later shows until one load
     * succeeds.
     */
    class InterrogationDialog(private val decorator: AssistantSingleChatDecorator)
        : Dialog(decorator.activity, R.style.ActionSheetDialogStyle) {

        lateinit var adapter: InterrogationSelectAdapter
        var isDataLoaded = false

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_interrogation_template, null)
            setContentView(view)
            val binding = DialogInterrogationTemplateBinding.bind(view)
            val content = context.getString(R.string.interrogation_dialog_select)
            val span = SpannableString(content)
            // Colours characters 3 up to 6 of the string resource, so that string needs at least 6
            // characters or setSpan throws.
            span.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.interrogation_chat_send_title
                    )
                ), 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.title.text = span
            binding.confirmBtn.setText(R.string.chat_send)
            binding.setCancelListener(View.OnClickListener { dismiss() })

            binding.list.addItemDecoration(com.kw13.app.widget.DividerItemDecoration(1,
                DisplayUtils.dip2px(decorator.activity, 2), 0))

            adapter = InterrogationSelectAdapter()
            adapter.lifecycleOwner = decorator
            binding.list.adapter = adapter
            val defaultItemAnimator = DefaultItemAnimator()
            // Turning off change animations means toggling the checked row redraws without a
            // cross-fade.
            defaultItemAnimator.supportsChangeAnimations = false
            binding.list.itemAnimator = defaultItemAnimator
            // The layout params are changed in place before the first layout, which fixes the list
            // at 246 dp.
            val lp = binding.list.layoutParams
            lp.height = DisplayUtils.dip2px(decorator.activity, 246)

            binding.confirmListener =
                    View.OnClickListener {
                        // A template whose mark_type is "FollowUp" is sent as a follow-up; any
                        // other is sent as an inquiry.
                        val inquiry = adapter.itemChecked
                        dismiss()
                        decorator.sendInquiry("FollowUp" == inquiry.mark_type, inquiry.id)
                    }

            // Together with the transparent background, this makes the dialog a full-width sheet
            // at the bottom of the screen.
            window!!.attributes.width =
                    ViewGroup.LayoutParams.MATCH_PARENT
            window!!.attributes.gravity = Gravity.BOTTOM
        }

        /**
         * The first show triggers the load. If a load fails, isDataLoaded stays false and the next
         * show tries again.
         */
        override fun show() {
            super.show()
            if (!isDataLoaded) {
                loadInquiryTemplates()
            }
        }

        private fun loadInquiryTemplates() {
            DoctorHttp.api().inquiryAllTpl(decorator.patientId)
                .compose(decorator.netTransformer())
                .doOnSubscribe { decorator.showLoading() }
                .doOnTerminate { decorator.hideLoading() }
                .subscribe(object : SimpleNetAction<InquiryListBean>() {
                    override fun onSuccess(data: InquiryListBean) {
                        // Set only on success, so a failed load is retried.
                        isDataLoaded = true
                        adapter.refresh(data.inquiry_tpl)
                    }
                })
        }
    }

    /**
     * 搜索“快捷回复”
     */
    private fun filterQuickReply(s: CharSequence) {
        // Any search still running is cancelled, so a late result for older text cannot open the
        // popup.
        if (searchSubscription != null) {
            searchSubscription!!.unsubscribe()
        }
        // Fewer than 3 characters closes the popup without a request: "ab" dismisses it and "abc"
        // searches.
        if (s.isEmpty() || s.length < 3) {
            popupWindow.dismiss()
            return
        }
        val key = s.toString()
        // The adapter is given the current key before results arrive.
        quickReplyAdapter.keywork = key
        searchSubscription = quickReplyModel.searchQuickReply(key, netLifecycleObserver, object : OperationCallback<List<MessageTemplate>> {
            override fun onSuccess(data: List<MessageTemplate>?) {
                showQuickReplies(data)
            }

            // On failure the popup stays as it was.
            override fun onError(error: String?) {
            }
        })
    }

    /**
     * Named values of the states that updateVoiceState takes.
     */
    companion object {
        const val LOOSE_TO_CANCEL = 1
        const val SCROLL_TO_CANCEL = 0
        const val TIME_TOO_SHORT = 2

        /**
         * Opens the "assistant/chat" route with the id stored under "patient_id", which
         * onViewCreated reads back.
         */
        fun start(activity: Activity, id: String) {
            IntentUtils.gotoActivity(activity, "assistant/chat", bundleOf("patient_id" to id))
        }
    }

}
