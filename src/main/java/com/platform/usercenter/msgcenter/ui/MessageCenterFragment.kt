/*
 * Shows the account's messages as a paged list, requesting ten at a time through
 * MsgCenterViewModel with the account token and appending each page's items to messageItems, which
 * is then handed whole to the adapter. The adapter's load-more callback and onResume start further
 * loads, and page holds the next page to request. A scroll listener sends exposure reports for
 * messages as they come into view, comparing against stored first and last visible positions so
 * that only a newly revealed edge item is reported. Marking every message or one message as read
 * goes through the view model, and success posts a refresh on the red-dot event bus.
 */
package com.platform.usercenter.msgcenter.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrovik.app.AppContext
import com.jalrovik.resource.Resource
import com.jalrovik.collection.CollectionUtils
import com.jalrovik.log.Logger2
import com.jalrovik.network.NetworkUtils2
import com.jalrovik.stat.StatParams
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalrovik.thread.MainThreadHandler
import com.jalrovik.report.CtaReporter
import com.jalrovik.util.GridUtils
import com.heytap.nearx.uikit.widget.NearRecyclerView
import com.heytap.usercenter.accountsdk.AccountAgent
import com.platform.usercenter.msgcenter.R
import com.platform.usercenter.msgcenter.adapter.MessageCenterAdapter
import com.platform.usercenter.msgcenter.entity.MessageItem
import com.platform.usercenter.mvvm.dto.UserMessageListBean
import com.platform.usercenter.mvvm.viewmodel.MsgCenterViewModel
import com.platform.usercenter.support.ui.BaseToolbarFragment
import com.platform.usercenter.support.widget.UcNetStatusErrorView

class MessageCenterFragment : BaseToolbarFragment(), MessageCenterAdapter.LoadMoreListener,
    MessageCenterAdapter.SelectionListener, MessageCenterAdapter.ItemClickListener {

    /**
     * Read once in onActivityCreated; when empty, loadMessages shows the empty text on page 1 and
     * makes no request. readAllMessages fetches its own token instead of using this one.
     */
    private var token: String? = null
    private lateinit var recyclerView: NearRecyclerView
    private lateinit var adapter: MessageCenterAdapter
    private lateinit var netStatusErrorView: UcNetStatusErrorView
    private lateinit var msgCenterViewModel: MsgCenterViewModel
    /**
     * Last and first adapter positions already reported; the report methods skip a position equal
     * to the stored one, so an item is not re-reported while it stays at the edge.
     */
    private var lastVisiblePosition = 0
    private var firstVisiblePosition = 0
    private val tag = "MessageCenterFragment"
    /**
     * True until the first scroll callback clears it; onResume reloads from page 1 only once it is
     * false.
     */
    private var canLoadMore = true
    /**
     * Next page to request: loadMessages stores it and a non-empty result increments it, so after
     * page 1 returns items, onLoadMore asks for page 2.
     */
    private var page = 1
    /**
     * Cleared when page 1 starts loading and grown by every later page, so replaceMessages always
     * receives all loaded pages.
     */
    private val messageItems: MutableList<MessageItem> = CollectionUtils.newList()
    var scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                // Runs once, on the first scroll: if the last visible position is 5,
                // messageItems[0] through messageItems[4] are reported.
                if (canLoadMore) {
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    if (lastVisibleItemPosition > 0) {
                        canLoadMore = false
                        for (i in 0..(lastVisibleItemPosition - 1)) {
                            reportMessage(messageItems[i])
                        }
                    }
                }
                // A positive dy reveals items at the bottom, so the last visible item is reported;
                // otherwise the first.
                if (dy > 0) {
                    reportVisibleItems(true, layoutManager)
                } else {
                    reportVisibleItems(false, layoutManager)
                }
            } else {
                // With any other layout manager the flag is only cleared and nothing is reported.
                if (canLoadMore) {
                    canLoadMore = false
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must be set before initView, because the adapter is attached with this view model.
        msgCenterViewModel = ViewModelProviders.of(this).get(
            MsgCenterViewModel::class.java
        )
        token = AccountAgent.getToken(getActivity(), "")
        // initView assigns the lateinit views that loadMessages uses, so it has to run first.
        initView()
        loadMessages(page)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initView() {
        if (activity == null) {
            return
        }
        colorAppBarLayout.setBackgroundResource(R.color.ucvip_msg_center_fafafa_ffffff)
        val inflater = LayoutInflater.from(activity)
        inflater.inflate(R.layout.content_message_center, contentLayout)
        setDisplayHomeAsUpEnabled(true)
        // Both views are looked up in the activity after content_message_center is inflated into
        // contentLayout.
        netStatusErrorView = requireActivity().findViewById(R.id.error_loading_view)!!
        recyclerView = requireActivity().findViewById(R.id.recycle_view)!!
        recyclerView.apply {
            val container: ConstraintLayout = requireActivity().findViewById(R.id.container)!!
            // Posted so that it runs after appBarLayout has been measured; an immediate read would
            // give a height of zero.
            adjustRecyclerPadding()
            layoutManager = LinearLayoutManager(activity)
            setHasFixedSize(true)
            ViewCompat.setNestedScrollingEnabled(this, true)
            // Inside apply, the unqualified adapter below is the RecyclerView's property, while
            // this qualified name is the fragment's field.
            this@MessageCenterFragment.adapter = MessageCenterAdapter()
                .attachRecyclerView(this@apply, msgCenterViewModel)
                .setLoadMoreListener(this@MessageCenterFragment)
                .setSelectionListener(this@MessageCenterFragment)
                .setItemClickListener(this@MessageCenterFragment)
            adapter = this@MessageCenterFragment.adapter
        }

        // Hides the activity's more menu until a page with items arrives and showLoadingAsync
        // shows it again.
        hideLoadingAsync()
        // With the footer shown, reportFirstVisible and reportLastVisible step back one position
        // before indexing messageItems.
        adapter.setShowFooter(true)
        recyclerView.addOnScrollListener(scrollListener)
        CtaReporter.report(StatParams.pageExposure())
    }

    private fun adjustRecyclerPadding() {
        appBarLayout.post { applyRecyclerPadding() }
    }

    /**
     * Top padding equals the app bar height, and clipToPadding false lets items draw inside that
     * padding while scrolling.
     */
    private fun applyRecyclerPadding() {
        val appHeight = appBarLayout.measuredHeight
        recyclerView.setPadding(0, appHeight, 0, 0)
        recyclerView.clipToPadding = false
        val width: Int = GridUtils.getGridColumns(requireContext())
        // When the grid reports eight or more columns, the list also gets equal left and right
        // margins from GridUtils.
        if (width >= 8) {
            val layoutParams: ConstraintLayout.LayoutParams =
                recyclerView.layoutParams as ConstraintLayout.LayoutParams
            val marginWidth = GridUtils.getSidePadding(activity)
            layoutParams.leftMargin = marginWidth
            layoutParams.rightMargin = marginWidth
            recyclerView.layoutParams = layoutParams
        }
    }

    /**
     * Posted to the main thread; the isAdded check in showLoadingOnUi makes a post arriving after
     * detach do nothing.
     */
    private fun showLoadingAsync() {
        MainThreadHandler.post { showLoadingOnUi() }
    }

    private fun showLoadingOnUi() {
        if (isAdded && activity != null) {
            val activity =
                activity as MessageCenterActivity?
            activity!!.showMoreMenu()
        }
    }

    private fun hideLoadingAsync() {
        MainThreadHandler.post { hideLoadingOnUi() }
    }

    private fun hideLoadingOnUi() {
        if (isAdded && activity != null) {
            val activity =
                activity as MessageCenterActivity?
            activity!!.hideMoreMenu()
        }
    }

    /**
     * Without a network, the error view is updated and the list hidden, with page and items left
     * unchanged. Page 1 shows loading and clears the items before the token check.
     */
    fun loadMessages(page: Int) {
        if (!NetworkUtils2.isNetworkAvailable(AppContext.context)) {
            netStatusErrorView.updateStatus(false, 3)
            recyclerView.setVisibility(View.GONE)
            return
        }
        if (page == 1) {
            netStatusErrorView.showLoading()
            messageItems.clear()
        }
        if (TextUtils.isEmpty(token)) {
            if (page == 1) {
                netStatusErrorView.showEmptyText(R.string.ucvip_msg_center_no_content)
                recyclerView.visibility = View.GONE
            }
            return
        }
        // Stored only once a request will be made.
        this.page = page
        if (isNull(msgCenterViewModel)) {
            return
        }
        // Observed with viewLifecycleOwner, so results stop arriving once the fragment's view is
        // destroyed.
        msgCenterViewModel
            .queryMessagesByPage(
                LOAD_QUANTITY, page, token
            )
            .observe(
                viewLifecycleOwner
            ) { resource: Resource<*> -> onMessageListResult(page, resource) }
    }

    /**
     * A non-empty success converts and appends every bean, redraws the adapter from the full list
     * and advances page. An empty success on a later page changes nothing, so the next load-more
     * asks for the same page again.
     */
    private fun onMessageListResult(page: Int, messageListResource: Resource<*>) {
        if (Resource.isSuccess(messageListResource.status)) {
            val resultBean =
                messageListResource.data as UserMessageListBean.MessageListResult?
            val dataList = resultBean?.dataList
            if (resultBean == null || dataList == null || dataList.isEmpty()) {
                if (page == 1) {
                    netStatusErrorView.showEmptyText(R.string.ucvip_msg_center_no_content)
                    recyclerView.visibility = View.GONE
                }
            } else {
                showLoadingAsync()
                for (bean in dataList) {
                    val messageItem: MessageItem = bean.toMessageItem(bean)
                    messageItems.add(messageItem)
                }
                if (!CollectionUtils.isEmpty(messageItems)) {
                    adapter.replaceMessages(messageItems)
                    netStatusErrorView.hide()
                    recyclerView.visibility = View.VISIBLE
                } else {
                    if (page == 1) {
                        netStatusErrorView.showEmptyText(R.string.ucvip_msg_center_no_content)
                        recyclerView.visibility = View.GONE
                    }
                }
                // Increments the field, not the page parameter of this call.
                this.page++
            }
        } else if (Resource.isError(messageListResource.status) && page == 1) {
            // On a first-page failure, the response code is passed to the error view and the list
            // is hidden. A later page's failure leaves the shown list as it is.
            netStatusErrorView.updateStatus(false, messageListResource.code)
            recyclerView.setVisibility(View.GONE)
        }
    }

    /**
     * Observed with the fragment as lifecycle owner rather than its view.
     */
    fun readAllMessages() {
        if (isNull(msgCenterViewModel)) {
            return
        }
        val token =
            AccountAgent.getToken(activity, "")
        msgCenterViewModel
            .deleteMessage(token)
            .observe(
                this
            ) { resource -> onReadAllResult(resource!!) }
    }

    /**
     * On success every loaded item's state is set to "0", the adapter is redrawn and the red-dot
     * refresh event is posted; a failure leaves everything as it was.
     */
    private fun onReadAllResult(resource: Resource<*>) {
        if (Resource.isSuccess(resource.status)) {
            for (item in messageItems) {
                item.messageEntity.setState("0")
            }
            adapter.notifyDataSetChanged()
            LiveEventBus.get<Boolean>("eventMsgRedDotRefersh").post(true)
        }
    }

    /**
     * Skips an empty list, an unchanged position and a negative one such as
     * RecyclerView.NO_POSITION. With the footer shown, position 3 reports messageItems[2], while
     * position 0 reports messageItems[0].
     */
    private fun reportFirstVisible(firstVisibleItemIndex: Int) {
        if (messageItems.size > 0 && firstVisiblePosition != firstVisibleItemIndex && firstVisibleItemIndex >= 0) {
            firstVisiblePosition = firstVisibleItemIndex
            if (adapter.isShowFooter && firstVisiblePosition > 0) {
                reportMessage(messageItems[firstVisiblePosition - 1])
            } else {
                reportMessage(messageItems[firstVisiblePosition])
            }
        }
    }

    private fun reportLastVisible(lastVisibleItemIndex: Int) {
        if (messageItems.size > 0 && lastVisiblePosition != lastVisibleItemIndex && lastVisibleItemIndex >= 0) {
            lastVisiblePosition = lastVisibleItemIndex
            if (adapter.isShowFooter && lastVisiblePosition > 0) {
                reportMessage(messageItems[lastVisiblePosition - 1])
            } else {
                reportMessage(messageItems[lastVisiblePosition])
            }
        }
    }

    /**
     * The edge not being reported is still recorded, so a later change of direction compares
     * against the current edge rather than an old one.
     */
    private fun reportVisibleItems(isDown: Boolean, layoutManager: LinearLayoutManager) {
        if (isDown) {
            val lastItemIndex = layoutManager.findLastVisibleItemPosition()
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            reportLastVisible(lastItemIndex)
        } else {
            val firstVisibleItemIndex = layoutManager.findFirstVisibleItemPosition()
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            reportFirstVisible(firstVisibleItemIndex)
        }
    }

    /**
     * Items without a messageEntity are skipped.
     */
    private fun reportMessage(item: MessageItem?) {
        if (item != null && item.messageEntity != null) {
            reportMessageExposure(item)
        }
    }

    private fun reportMessageExposure(item: MessageItem) {
        // 无账号数据不上报
        val account = AccountAgent.getAccountEntity(
            AppContext.context, ""
        ) ?: return

        // Stays empty when the message has no link info or its link has no track id.
        var trackId = ""
        val messageEntity: MessageItem.MessageEntity = item.messageEntity
        val summary = messageEntity.summary
        val title = messageEntity.title
        val content = messageEntity.content
        messageEntity.linkInfo?.also { link ->
            link.trackId?.also {
                trackId = it
            }
        }

        CtaReporter.report(
            StatParams.messageExposure(summary, title, content, trackId)
        )
    }

    /**
     * Logs a warning and returns true for null; the logged text then begins with "null", since
     * toString on a null reference gives that string.
     */
    private fun isNull(value: Any?): Boolean {
        if (value == null) {
            Logger2.warn(
                tag, value.toString() + " cannot be null"
            )
            return true
        }
        return false
    }

    /**
     * Uses the token stored in onActivityCreated; on success the id is logged and the red-dot
     * refresh event is posted.
     */
    private fun uploadMessageRead(messageId: String) {
        if (isNull(msgCenterViewModel)) {
            return
        }
        msgCenterViewModel
            .markMessageRead(token, messageId)
            .observe(
                viewLifecycleOwner
            ) { resource ->
                onUploadResult(messageId, resource!!)
            }
    }

    private fun onUploadResult(messageId: String, resource: Resource<*>) {
        if (Resource.isSuccess(resource.status)) {
            Logger2.info(
                tag, "upload success messageId=$messageId"
            )
            LiveEventBus.get<Boolean>(
                "eventMsgRedDotRefersh"
            ).post(true)
        }
    }

    override fun onLoadMore() {
        loadMessages(page)
    }

    /**
     * A click only uploads the read state; item states in messageItems are not changed here.
     */
    override fun onItemClick(messageId: String) {
        uploadMessageRead(messageId)
    }

    override fun onResume() {
        super.onResume()
        // Once the first scroll has cleared canLoadMore, every resume reloads from page 1,
        // clearing the list first.
        if (!canLoadMore) {
            page = 1
            loadMessages(1)
        }
    }

    /**
     * Top spacing for the list is set by applyRecyclerPadding from the app bar height.
     */
    override fun needPaddingTop(): Boolean {
        return false
    }

    companion object {
        /**
         * Page size sent with every request.
         */
        private const val LOAD_QUANTITY = 10

        @JvmStatic
        fun newInstance(): MessageCenterFragment {
            return MessageCenterFragment()
        }
    }
}
