/*
 * Drives the screen where a doctor writes or edits a poster article: a title field, a summary
 * field and a RichEditor body, plus a bottom function bar with style, list, bold, line and picture
 * actions. onViewCreated wires things in a fixed order: it gets the ViewModel and passes it the
 * optional article id, creates the keyboard listener that initView needs, then sets up the views,
 * popups and LiveData observers, and finally asks the ViewModel to load the article. Formatting
 * state flows one way: the editor's decoration callback and the heading buttons set the is* flags,
 * and updateViewSelectionState copies them onto the bar and popups. Saving, back navigation and
 * image picking read the three inputs directly and hand them to the ViewModel, whose result
 * LiveData closes the screen.
 */
package com.kw13.app.decorators.doctor

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.KeyboardChangeListener
import com.zenlenix.utils.PreferencesUtils2
import com.zenlenix.utils.SoftInputUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.decorators.prescription.choose.SimpleLoadState
import com.kw13.app.extensions.getResColor
import com.kw13.app.extensions.intentOf
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.setResult
import com.kw13.app.extensions.setVisible
import com.kw13.app.widget.RichEditor
import com.kw13.lib.KwLibConstants
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.utils.KwMultiImageSelector
import com.kw13.lib.utils.buried.BuriedManager
import com.kw13.lib.view.dialog.DialogFactory
import com.kw13.lib.view.dialog.OnOkCancelClick
import kotlinx.android.synthetic.main.activity_poster_article_edit.view.*
import kotlinx.android.synthetic.main.popup_article_num.view.*
import kotlinx.android.synthetic.main.popup_article_style.view.*
import kotlinx.android.synthetic.main.popup_article_tip.view.*

class DoctorPosterArticleEditDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId,
    Decorator.BackInstigator {
    // idKey is the bundle key for the article id that onViewCreated reads back; firstVisitKey
    // names the preference flag that controls the one-time tip.
    companion object {
        const val idKey = "id"
        const val firstVisitKey = "first_visitV5"

        /**
         * Opens the editor route for a result. An id that CheckUtils.isAvailable accepts opens in
         * update mode with the id in the bundle. A null or rejected id uses the create request
         * code and no extras, so onViewCreated passes null to viewModel.init.
         */
        fun start(context: Context, id: String? = null) {
            if (CheckUtils.isAvailable(id)) {
                IntentUtils.gotoActivityForResult(
                    context,
                    "doctor/poster_article/edit",
                    KwLibConstants.RequestCode.REQUEST_ARTICLE_UPDATE,
                    bundleOf(
                        idKey to id
                    )
                )
            } else {
                IntentUtils.gotoActivityForResult(
                    context,
                    "doctor/poster_article/edit",
                    KwLibConstants.RequestCode.REQUEST_ARTICLE_CREATE
                )
            }
        }
    }

    // viewModel and contentView are assigned in onViewCreated, and any code that touches them
    // earlier throws.
    private lateinit var viewModel: DoctorPosterArticleEditViewModel
    private lateinit var contentView: View
    // The popups stay null until initPopup runs. updateViewSelectionState uses safe calls, so it
    // works before that point. The show methods use !! and need initPopup to have run.
    private var funcPopup: PopupWindow? = null
    private var numPopup: PopupWindow? = null
    private var firstViewPopup: PopupWindow? = null
    private lateinit var keyboardChangeListener: KeyboardChangeListener

    // Shared by the title, summary and body fields. The function bar shows only when the view
    // gaining focus is the RichEditor, so focusing the title or summary hides it.
    private val focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        val light = hasFocus && v is RichEditor
        setFuncAreaVisible(light)
    }

    // Every time the bar becomes visible a tip check is scheduled. showFirstViewTip decides from
    // the stored flag whether the tip appears at all.
    private fun setFuncAreaVisible(visible: Boolean) {
        contentView.llyFuncArea.setVisible(visible)
        // 功能区显示后延迟弹出首次使用提示
        if (visible) {
            contentView.postDelayed({
                showFirstViewTip()
            }, 300)
        }
    }

    // Builds three popups once: style (226 by 102), list (118 by 56) and first-use tip (201 by
    // 85). The show methods reuse the same dip2px values for positioning. Each popup is made
    // non-focusable after construction, so the editor keeps input focus while it is open.
    private fun initPopup() {
        run {
            val view = LayoutInflater.from(decorated).inflate(R.layout.popup_article_style, null)
            // Records the chosen heading level and refreshes the highlights right away, without
            // waiting for the editor's decoration callback. The third flag is stored as isNormal.
            fun onChange(isH1: Boolean, isH2: Boolean, isH3: Boolean) {
                this.isH1 = isH1
                this.isH2 = isH2
                this.isNormal = isH3
                updateViewSelectionState()
            }
            // The heading buttons map to editor font sizes: H1 to 5, H2 to 4, H3 to 3. The
            // decoration listener in initView recognises the same sizes as FONTSIZE5, FONTSIZE4
            // and FONTSIZE3.
            view.tvH1.onClick {
                contentView.reText.setFontSize(5)
                onChange(true, false, false)
            }
            view.tvH2.onClick {
                contentView.reText.setFontSize(4)
                onChange(false, true, false)
            }
            view.tvH3.onClick {
                contentView.reText.setFontSize(3)
                onChange(false, false, true)
            }
            view.ivAlignLeft.onClick {
                contentView.reText.setAlignLeft()
            }
            view.ivAlignCenter.onClick {
                contentView.reText.setAlignCenter()
            }
            view.ivAlignRight.onClick {
                contentView.reText.setAlignRight()
            }
            PopupWindow(
                view,
                DisplayUtils.dip2px(decorated, 226),
                DisplayUtils.dip2px(decorated, 102),
                true
            ).let { popupMenu ->
                popupMenu.isFocusable = false
                popupMenu.isOutsideTouchable = true
                popupMenu.setBackgroundDrawable(null)
                funcPopup = popupMenu
            }
        }

        run {
            val view = LayoutInflater.from(decorated).inflate(R.layout.popup_article_num, null)
            view.ivNumPointArea.onClick {
                contentView.reText.setBullets()
            }
            view.ivNumArea.onClick {
                contentView.reText.setNumbers()
            }
            PopupWindow(
                view,
                DisplayUtils.dip2px(decorated, 118),
                DisplayUtils.dip2px(decorated, 56),
                true
            ).let { popupMenu ->
                popupMenu.isFocusable = false
                popupMenu.isOutsideTouchable = true
                popupMenu.setBackgroundDrawable(null)
                numPopup = popupMenu

            }
        }
        run {
            val view = LayoutInflater.from(decorated).inflate(R.layout.popup_article_tip, null)
            // Only dismisses the tip. The flag that stops it reappearing is written in
            // showFirstViewTip.
            view.tvConfirm.onClick {
                firstViewPopup!!.dismiss()
            }
            PopupWindow(
                view,
                DisplayUtils.dip2px(decorated, 201),
                DisplayUtils.dip2px(decorated, 85),
                true
            ).let { popupMenu ->
                popupMenu.isFocusable = false
                popupMenu.isOutsideTouchable = true
                popupMenu.setBackgroundDrawable(null)
                firstViewPopup = popupMenu

            }
        }
    }

    // Calls keyboardChangeListener, so onViewCreated must create that listener before calling this
    // method.
    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        contentView.reText.run {
            setEditorFontSize(16)
            setEditorFontColor(this@DoctorPosterArticleEditDecorator.getResColor(R.color.black3))
            setEditorBackgroundColor(Color.WHITE)
            setPadding(15, 10, 15, 15)
            setPlaceholder("请输入正文内容")
            // The editor reports the formatting at the cursor as RichEditor.Type values, and their
            // names are matched to the flags. isNum is set only when an ordered list is present
            // and an unordered one is not. For example, types BOLD, UNORDEREDLIST and ORDEREDLIST
            // give isBold true, isUnorderedList true and isNum false.
            setOnDecorationChangeListener(
                RichEditor.OnDecorationStateListener { text: String?, types: List<RichEditor.Type> ->
                    val richTypes = ArrayList<String>()
                    for (type in types) richTypes.add(type.name)
                    isH1 = richTypes.contains("FONTSIZE5")
                    isH2 = richTypes.contains("FONTSIZE4")
                    isNormal = richTypes.contains("FONTSIZE3")
                    isAlignStart = richTypes.contains("JUSTIFYLEFT")
                    isAlignCenter = richTypes.contains("JUSTIFYCENTER")
                    isAlignEnd = richTypes.contains("JUSTIFYRIGHT")
                    isBold = richTypes.contains("BOLD")
                    isUnorderedList = richTypes.contains("UNORDEREDLIST")
                    isNum = richTypes.contains("ORDEREDLIST") && !isUnorderedList
                    updateViewSelectionState()
                })
            onFocusChangeListener = focusChangeListener
        }
        contentView.etTitle.onFocusChangeListener = focusChangeListener
        contentView.etDesc.onFocusChangeListener = focusChangeListener
        contentView.tvSave.onClick {
            save()
        }
        contentView.ivBack.onClick {
            // onBack returns false only when all three inputs are empty, and then the screen
            // closes directly. Otherwise onBack has already opened the save dialog.
            if (!onBack()) decorated.finish()
        }
        contentView.llyFuncArea.onClick {
            showFuncPopup()
        }
        contentView.llyBoldArea.onClick {
            contentView.reText.setBold()
        }
        contentView.llyNumArea.onClick {
            showNumPopup()
        }
        contentView.llyLineArea.onClick {
            contentView.reText.insertCrossLine()
        }
        contentView.llyPicArea.onClick {
            KwMultiImageSelector.startMulti(decorated)
        }

        // Hiding the keyboard hides the bar. Showing the keyboard shows the bar only if the
        // currently focused view is the RichEditor, the same rule the focus listener uses.
        keyboardChangeListener.setKeyBoardListener(object : KeyboardChangeListener.KeyBoardListener {
            override fun onKeyboardChange(isShow: Boolean, keyboardHeight: Int) {
                setFuncAreaVisible(decorated.currentFocus is RichEditor && isShow)
            }
        })
    }

    // Reads the preference flag, which defaults to true when absent. It writes false before
    // showing the tip, so later checks skip it. The tip's right edge sits 23-units right of
    // ivPic's centre, with its bottom on ivPic's top. For example, if dip2px gives 402, 46 and 170
    // for 201, 23 and 85, and ivPic is at (600, 1500) with width 80, then xOff = 600 + 40 - 402 +
    // 46 = 284 and yOff = 1330.
    private fun showFirstViewTip() {
        if (PreferencesUtils2.getDefaultSp(decorated).getBoolean(
                firstVisitKey,
                true
            )
        ) {
            PreferencesUtils2.getDefaultSp(decorated).putBoolean(
                firstVisitKey,
                false
            )
            val location = IntArray(2)
            contentView.ivPic.getLocationInWindow(location)
            val xOff = location[0] + contentView.ivPic.width / 2 -
                    DisplayUtils.dip2px(
                        decorated,
                        201
                    ) + DisplayUtils.dip2px(
                decorated,
                23
            )
            val yOff = location[1] -
                    DisplayUtils.dip2px(
                        decorated,
                        85
                    )
            firstViewPopup!!.showAtLocation(contentView.ivPic, Gravity.TOP or Gravity.START, xOff, yOff)
        }
    }

    // Places the style popup with its left edge 30-units left of ivStyle's centre and its bottom
    // on ivStyle's top. For example, ivStyle at (100, 1500) with width 60, dip2px(30) = 60 and
    // dip2px(102) = 204 give xOff 70 and yOff 1296.
    private fun showFuncPopup() {
        val location = IntArray(2)
        contentView.ivStyle.getLocationInWindow(location)
        val xOff = location[0] + contentView.ivStyle.width / 2 -
                DisplayUtils.dip2px(
                    decorated,
                    30
                )
        val yOff = location[1] -
                DisplayUtils.dip2px(
                    decorated,
                    102
                )
        funcPopup!!.showAtLocation(contentView.ivStyle, Gravity.TOP or Gravity.START, xOff, yOff)
    }

    // Centres the list popup horizontally over ivNum with its bottom on ivNum's top. For example,
    // ivNum at (400, 1500) with width 60, dip2px(118) = 236 and dip2px(56) = 112 give xOff 400 +
    // 30 - 118 = 312 and yOff 1388.
    private fun showNumPopup() {
        val location = IntArray(2)
        contentView.ivNum.getLocationInWindow(location)
        val xOff = location[0] + contentView.ivNum.width / 2 -
                DisplayUtils.dip2px(
                    decorated,
                    118
                ) / 2
        val yOff = location[1] -
                DisplayUtils.dip2px(
                    decorated,
                    56
                )
        numPopup!!.showAtLocation(contentView.ivNum, Gravity.TOP or Gravity.START, xOff, yOff)
    }

    // These flags copy the formatting at the cursor. They default to normal size and left
    // alignment until the editor first reports.
    private var isBold = false
    private var isUnorderedList = false
    private var isNum = false
    private var isH1 = false
    private var isH2 = false
    private var isNormal = true
    private var isAlignStart = true
    private var isAlignEnd = false
    private var isAlignCenter = false

    // The bar's list entry is highlighted when either list type is active. The popup items update
    // only once their popups exist.
    private fun updateViewSelectionState() {
        contentView.ivBold.isSelected = isBold
        contentView.tvBold.isSelected = isBold
        contentView.ivNum.isSelected = isNum || isUnorderedList
        contentView.tvNum.isSelected = isNum || isUnorderedList

        funcPopup?.contentView?.run {
            tvH1.isSelected = isH1
            tvH2.isSelected = isH2
            tvH3.isSelected = isNormal
            ivAlignLeft.isSelected = isAlignStart
            ivAlignCenter.isSelected = isAlignCenter
            ivAlignRight.isSelected = isAlignEnd
        }
        numPopup?.contentView?.run {
            ivNumArea.isSelected = isNum
            ivNumPointArea.isSelected = isUnorderedList
        }
    }

    // Checks the title, then the summary, then the body. The first empty one triggers a toast,
    // brings up the keyboard on that field and stops without saving. The 20000 limit applies to
    // the length of the html string itself. Only when every check passes does it call
    // viewModel.save and log the click event. Success is handled by the result observer.
    private fun save() {
        val title = contentView.etTitle.text.toString()
        val desc = contentView.etDesc.text.toString()
        val html = contentView.reText.html
        if (!CheckUtils.isAvailable(title)) {
            ToastUtils.show("文章标题不能为空")
            SoftInputUtils.showSoftInput(contentView.etTitle)
            return
        }
        if (!CheckUtils.isAvailable(desc)) {
            SoftInputUtils.showSoftInput(contentView.etDesc)
            ToastUtils.show("文章简介不能为空")
            return
        }
        if (!CheckUtils.isAvailable(html)) {
            contentView.reText.focusEditor()
            SoftInputUtils.showSoftInput()
            ToastUtils.show("文章内容不能为空")
            return
        }
        if (html.length > 20000) {
            ToastUtils.show("正文内容不能超过2万字符")
            return
        }
        viewModel.save(title, desc, html)
        BuriedManager.onClickEven("a2060")
    }

    // Handles only OK results for REQUEST_IMAGE that carry data. A missing extra becomes an empty
    // list. Each Uri is inserted into the body in order with an empty second argument, and then
    // the whole list goes to viewModel.insertImg.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode && requestCode == KwLibConstants.RequestCode.REQUEST_IMAGE && data != null) {
            val result = data.getParcelableArrayListExtra<Uri>("select_result").orEmpty()
            result.forEach { uri ->
                contentView.reText.insertImage(uri.toString(), "")
            }
            viewModel.insertImg(result)
        }
    }

    // Returning true means the back press was handled here. If all inputs are empty, it logs the
    // event and returns false so the caller finishes. Otherwise a confirm dialog opens: discarding
    // logs and finishes without saving, while saving runs save(), which can stop on validation and
    // leave the screen open.
    override fun onBack(): Boolean {
        val title = contentView.etTitle.text.toString()
        val desc = contentView.etDesc.text.toString()
        val html = contentView.reText.html
        if (!CheckUtils.isAvailable(title) && !CheckUtils.isAvailable(desc) && !CheckUtils.isAvailable(
                html
            )
        ) {
            BuriedManager.onClickEven("a2059")
            return false
        }
        DialogFactory.confirm(
            decorated.supportFragmentManager,
            "提示",
            "是否保存当前内容？",
            "放弃",
            "保存",
            object : OnOkCancelClick {
                override fun onCancel() {
                    BuriedManager.onClickEven("a2059")
                    decorated.finish()
                }

                override fun onOk() {
                    save()
                }
            })
        return true
    }

    // Releases the RichEditor along with the decorator.
    override fun onDestroy() {
        super.onDestroy()
        contentView.reText.destroy()

    }

    override fun getLayoutId() = R.layout.activity_poster_article_edit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(
            activity,
            DoctorPosterArticleEditViewModelFactory(netLifecycleObserver)
        )[DoctorPosterArticleEditViewModel::class.java]
        // Passes null in create mode. isEdit, read below, depends on this call.
        viewModel.init(bundleArgs?.getString(idKey))
        this.contentView = view
        keyboardChangeListener = KeyboardChangeListener(decorated)
        initView()
        initPopup()
        bindObservers()
        // A new article opens the keyboard on the title at once. In edit mode, the detail observer
        // opens it after filling the fields.
        if (!viewModel.isEdit){
            SoftInputUtils.showSoftInput(view.etTitle)
        }
        viewModel.loadArticle()
    }

    // The observers follow this decorator's lifecycle. status toggles the loading indicator only
    // for LOADING and COMPLETE and ignores other states. result sets RESULT_OK with its payload
    // under "data" and finishes, which is the only path that returns a result.
    private fun bindObservers() {
        viewModel.status.observe(this) {
            when (it) {
                SimpleLoadState.LOADING -> showLoading()
                SimpleLoadState.COMPLETE -> hideLoading()
                else -> {
                }
            }
        }
        viewModel.msg.observe(this) {
            ToastUtils.show(it)
        }
        viewModel.result.observe(this) {
            setResult(
                Activity.RESULT_OK,
                intentOf(
                    "data" to it
                )
            )
            decorated.finish()
        }
        viewModel.detail.observe(this) {
            contentView.run {
                etTitle.setText(it.title)
                etDesc.setText(it.summary)
                reText.html = it.content
                SoftInputUtils.showSoftInput(contentView.etTitle)
            }
        }
    }
}
