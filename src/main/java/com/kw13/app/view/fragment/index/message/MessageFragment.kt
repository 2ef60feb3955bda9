/*
 * Shows the recent message sessions in a list that can be filtered by a row of type tabs. The view
 * model is the source of data: its messageListBean LiveData feeds handleRecentMessages. That
 * method tags PersonalDoctor items with the latest interrogation state, refreshes the tab tips,
 * and then either fills the list or shows the empty view. Reloads go through loadMessages and come
 * from several places: tab selection, RxBus push tags, an OK activity result, onShow, and a
 * successful mark. onSafeViewCreated must create the view model before initTypeList and the
 * adapter before the state observer is attached, because both are read right away.
 */
package com.kw13.app.view.fragment.index.message

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.utils.DisplayUtils
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.R
import com.kw13.app.adapter.MessageTypeAdapter
import com.kw13.app.decorators.message.MessageSearchDecorator
import com.kw13.app.decorators.message.MessageSessionAdapter
import com.kw13.app.decorators.trtc.InterrogationDataUtil
import com.kw13.app.decorators.viewmodel.MainViewModel
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.safeValue
import com.kw13.app.listener.OnItemSelectListener
import com.kw13.app.model.response.FilterTagTip
import com.kw13.app.model.response.GetRecentMessage.PatientsBean.SimpleMessageBean
import com.kw13.app.viewmodel.MessageModel
import com.kw13.app.viewmodel.NetworkLifecycle
import com.kw13.app.viewmodel.OperationCallback
import com.kw13.app.widget.DividerItemDecoration
import com.kw13.lib.base.ItemFragment
import com.kw13.lib.utils.buried.BuriedManager
import kotlinx.android.synthetic.main.fragment_recent_messages.*

class MessageFragment : ItemFragment(), MessageMainFragment.OnSearchListener, MessageMainFragment.MessageSessionView {

    private lateinit var viewModel: MainViewModel
    private lateinit var typeAdapter: MessageTypeAdapter
    private lateinit var adapter: MessageSessionAdapter

    private val messageModel = MessageModel()

    private var interrogationState: String? = null
    // Keeps the latest state so later lists can carry it in handleRecentMessages, and pushes it to
    // the adapter at once. This needs the adapter to exist, which is why the observer is
    // registered only after initSessionList.
    private val stateObserver = Observer<String>{
        interrogationState = it
        adapter.refreshInterrogationState(interrogationState)
    }

    private val handler = Handler(Looper.getMainLooper())

    override fun getContentLayoutId() = R.layout.fragment_recent_messages

    override fun onSafeViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        // Registering here pairs with the unregister in onSafeDestroyView, so the @Subscribe
        // methods only run while the view exists.
        RxBus.get().register(this)
        viewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        initTypeList()
        initSessionList()

        viewModel.refreshMessages()

        viewModel.messageListBean.observe(viewLifecycleOwner, Observer {
            handleRecentMessages(it)
        })
        // Observed with the fragment itself as owner rather than viewLifecycleOwner, so
        // onSafeDestroyView removes this observer by hand.
        InterrogationDataUtil.instance.state.observe(this, stateObserver)

    }

    private fun handleRecentMessages(list: List<SimpleMessageBean>?){
        // A null list becomes an empty list, so showMessages takes its empty branch instead of
        // failing.
        val messages = when(list){
            null -> mutableListOf()
            else -> list.toMutableList()
        }
        // toMutableList copies only the list, so setting ext changes the same bean objects the
        // view model holds.
        messages.forEach {
            if (it.type == "PersonalDoctor") {
                it.ext = mapOf("state" to interrogationState)
            }
        }
        val tip = viewModel.messageFilterTip
        updateTypeTips(tip)
        showMessages(messages)
    }

    private fun initTypeList() {
        val types = listOf(
                MessageTypeAdapter.Type("All", "全部"),
                MessageTypeAdapter.Type("PendReply", "待回复"),
                MessageTypeAdapter.Type("PendPay", "待支付"),
                MessageTypeAdapter.Type("PendFollowUp", "待随访")
        )
        // Requires the view model to already hold a filter type; a null value throws here.
        val defaultType = viewModel.messageFilterType.value!!
        typeAdapter = MessageTypeAdapter(types, defaultType)
        typeAdapter.itemSelectListener = object : OnItemSelectListener {
            override fun onItemSelect(position: Int) {
                val type = typeAdapter.getItemData(position)
                viewModel.messageFilterType.value = type.type

                // The tip banner appears only when getMessageTip returns text for the chosen type;
                // otherwise it is hidden.
                FilterTagTip.getMessageTip(type.type).let {
                    if (it == null) {
                        message_type_new_tip.visibility = View.GONE
                    } else {
                        message_type_new_tip.text = it
                        message_type_new_tip.visibility = View.VISIBLE
                    }
                }

                // 切换消息类型时更新页面里的空布局ui文本
                empty_show.text = when(type.type){
                    "All" -> getString(R.string.empty_message_type_all)
                    "PendReply" -> getString(R.string.empty_message_type_replay)
                    "PendPay" -> getString(R.string.empty_message_type_pay)
                    "PendFollowUp" -> getString(R.string.empty_message_type_inquiry)
                    else -> getString(R.string.empty_message_type_all)
                }

                // loadMessages does nothing while the fragment is not shown, so only the view
                // model refresh runs in that case.
                viewModel.refreshMessages()
                loadMessages()
            }
        }
        // With change animations off, notifyDataSetChanged in updateTypeTips redraws the tabs
        // without a cross-fade.
        val defaultItemAnimator = DefaultItemAnimator()
        defaultItemAnimator.supportsChangeAnimations = false
        type_list.itemAnimator = defaultItemAnimator
        type_list.addItemDecoration(DividerItemDecoration(0, DisplayUtils.dip2px(activity, 14), 0))
        type_list.adapter = typeAdapter
        // 计算mask显示状态
        handler.postDelayed({
            val layoutManager = type_list.layoutManager as LinearLayoutManager
            layoutManager.run {
                val lastVisibleItemPosition = this.findLastCompletelyVisibleItemPosition()
                if (
                        lastVisibleItemPosition < typeAdapter.itemCount - 1
                ) {
                    mask_right.visibility = View.VISIBLE
                    type_list.addOnScrollListener(object :RecyclerView.OnScrollListener(){
                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                            // Masks are recalculated only when scrolling stops. A first visible
                            // index of 0 hides the left mask, and a last visible index of
                            // itemCount - 1 (3 here) hides the right one.
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                val curFirstVisibleItem = this@run.findFirstCompletelyVisibleItemPosition()
                                val curLastVisibleItem = this@run.findLastCompletelyVisibleItemPosition()

                                mask_left.visibility =
                                        if (curFirstVisibleItem == 0) View.GONE else View.VISIBLE
                                mask_right.visibility =
                                        if (curLastVisibleItem == typeAdapter.itemCount - 1) View.GONE else View.VISIBLE

                            }

                        }
                    })
                }
            }
        }, 250)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showMessages(list: List<SimpleMessageBean>?) {
        // Both branches still call setListData, so an empty result also clears rows that are
        // already in the adapter.
        if (list.isNotNullOrEmpty()) {
            empty_show.visibility = View.GONE
            recycler.visibility = View.VISIBLE
        } else {
            showEmptyView()
        }
        setListData(list)
    }

    private fun setListData(list: List<SimpleMessageBean>?) {
        adapter.setData(list)
        adapter.notifyDataSetChanged()
    }


    override fun onSearch() {
        MessageSearchDecorator.actionStart(requireActivity())
    }

    private fun showEmptyView() {
        empty_show.visibility = View.VISIBLE
        recycler.visibility = View.GONE
    }

    override fun onMark() {
        // The loading indicator spans the request through onStart and onComplete, and the list
        // reloads only on success.
        messageModel.markMessage(mLifecycleObserver,object :NetworkLifecycle{
            override fun onComplete() {
                hideLoading()
            }

            override fun onStart() {
                showLoading()
            }

        }, object : OperationCallback<Any>{
            override fun onSuccess(data: Any?) {
                loadMessages()
            }

            override fun onError(error: String?) {

            }

        })
    }

    // Pushes that arrive while the fragment is hidden are dropped. onShow reloads the list, so the
    // list is updated anyway once the fragment is shown again.
    @Subscribe(tags = [Tag("push_100006")
        , Tag("push_100005")
        , Tag("push_100004")
        , Tag("push_100010")
        , Tag("push_100011")
        , Tag("push_100012")
        , Tag("push_100013")
        , Tag("push_100009")])
    fun onMessagePush(messageJson: String) {
        if (isHidden) {
            return
        }
        loadMessages()
    }

    @Subscribe(tags = [Tag("push_100015")])
    fun onQuestionAdd(questionContent: String) {
        if (isHidden) {
            return
        }
        loadMessages()
    }

    override fun onSafeActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        super.onSafeActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            loadMessages()
        }
    }

    override fun onSafeDestroy() {
        // The delayed mask check touches views. Clearing the handler here and in onSafeDestroyView
        // stops it from running after they are gone.
        handler.removeCallbacksAndMessages(null)
        super.onSafeDestroy()
    }

    override fun onSafeDestroyView() {
        InterrogationDataUtil.instance.state.removeObserver(stateObserver)
        RxBus.get().unregister(this)
        handler.removeCallbacksAndMessages(null)
        super.onSafeDestroyView()
    }

    override fun onShow() {
        super.onShow()
        loadMessages()
    }


    private fun loadMessages() {
        // This is the single gate for every reload path, so requests are only sent while the
        // fragment is shown.
        if (!isShow) {
            return
        }
        viewModel.requestMessages(mLifecycleObserver)
    }

    // Indices 0 to 3 follow the order of the types list in initTypeList; reordering or adding
    // types there requires matching changes here.
    private fun updateTypeTips(tip: FilterTagTip){
        typeAdapter.getItemData(0).showTip = tip.canShowTip("All")
        typeAdapter.getItemData(1).showTip = tip.canShowTip("PendReply")
        typeAdapter.getItemData(2).showTip = tip.canShowTip("PendPay")
        typeAdapter.getItemData(3).showTip = tip.canShowTip("PendFollowUp")
        typeAdapter.notifyDataSetChanged()
    }

    private fun initSessionList() {
        val defaultItemAnimator = DefaultItemAnimator()
        defaultItemAnimator.supportsChangeAnimations = false
        recycler.itemAnimator = defaultItemAnimator

        // Created from the activity. All row actions are forwarded to the view model, and only
        // onSetUnread passes the lifecycle observer along.
        adapter = MessageSessionAdapter(requireActivity())
        adapter.setOnOptionListener(object : MessageSessionAdapter.OnOptionListener{
            override fun onDelete(position: Int, item: SimpleMessageBean) {
                // The tracking event sends the item id, and safeValue is applied to it before it
                // becomes a string.
                viewModel.deleteMessages(item)
                BuriedManager.onClickEven("a2019",
                        mapOf("id" to item.id.safeValue().toString()))
            }

            override fun onNotificationChange(type: String, status: String) {
                // This and onStickyChange call the same view model method and differ only in the
                // second argument, "Notify" versus "Top".
                viewModel.updateMessageSessionNotify(type, "Notify", status)
            }

            override fun onPatientMessageSetTop(patientId: String, isTop: String) {
                viewModel.updatePatientMessageNotify(patientId, isTop)
            }

            override fun onSetUnread(patientId: String, messageId: String) {
                viewModel.setMessageUnRead(patientId, messageId, mLifecycleObserver)
            }

            override fun onStickyChange(type: String, status: String) {
                viewModel.updateMessageSessionNotify(type, "Top", status)
            }
        })
        recycler.adapter = adapter
        // onScrolled fires for every scroll delta, so any movement of the list calls closeAllItems
        // on the adapter.
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                adapter.closeAllItems()
            }
        })
    }
}
