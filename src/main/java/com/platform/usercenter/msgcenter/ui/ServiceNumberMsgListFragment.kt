/*
 * Shows a paged list of messages for one service code inside a toolbar fragment and sends a stat
 * report for messages as they scroll into view. onActivityCreated gets the view model, builds the
 * views, reads the service code from the host activity's intent, then requests page 1; the
 * adapter's load-more callback later requests the stored pageIndex. Each page with data is
 * appended to the shared messageItems list, and the whole list is handed to the adapter. The
 * scroll listener passes newly visible positions to openMessage, which reports through
 * jumpToMessage. Deleting all messages switches to the empty view and hides the host activity's
 * more menu.
 */
package com.platform.usercenter.msgcenter.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrovik.app.AppContext
import com.jalrovik.collection.CollectionUtils
import com.jalrovik.resource.Resource
import com.jalrovik.display.DimenUtil
import com.jalrovik.util.GridUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalrovik.network.NetworkUtils
import com.jalrovik.report.CtaReporter
import com.jalrovik.stat.StatParams
import com.jalrovik.thread.MainThreadHandler
import com.heytap.nearx.uikit.widget.NearRecyclerView
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.model.AccountEntity
import com.platform.usercenter.msgcenter.R
import com.platform.usercenter.msgcenter.adapter.ServiceNumberAdapter
import com.platform.usercenter.msgcenter.entity.MessageItem
import com.platform.usercenter.mvvm.dto.UserMessageListBean
import com.platform.usercenter.mvvm.viewmodel.MsgCenterViewModel
import com.platform.usercenter.support.ui.BaseToolbarFragment
import com.platform.usercenter.support.widget.UcNetStatusErrorView

class ServiceNumberMsgListFragment : BaseToolbarFragment(), ServiceNumberAdapter.DeleteCallback,
    ServiceNumberAdapter.LoadMoreListener {

    /**
     * Stays empty until onActivityCreated reads the "serviceCode" intent extra; it is sent with
     * every message query and with the delete request.
     */
    private var serviceCode: String = ""
    private lateinit var recyclerView: NearRecyclerView
    private lateinit var adapter: ServiceNumberAdapter
    private lateinit var netStatusErrorView: UcNetStatusErrorView
    /**
     * Read once when the fragment is constructed; openMessage only reports while this is non-null.
     */
    private var accountEntity: AccountEntity? = AccountAgent.getAccountEntity(AppContext.context, "")
    /**
     * Next page to request: loadMessages sets it to the requested page and increments it after a
     * page with data, so onLoadMore asks for the following page.
     */
    private var pageIndex = 1
    /**
     * Last seen edge positions, so the scroll listener reports a message only when an edge
     * position actually changes.
     */
    private var firstVisiblePosition = 0
    private var lastVisiblePosition = 0

    private lateinit var msgCenterViewModel: MsgCenterViewModel
    /**
     * True only until the first onScrolled call, which refreshes the padding once and reports
     * every item visible at that moment.
     */
    private var canLoadMore = true

    /**
     * Holds every page loaded so far; the scroll listener uses adapter positions as indexes into
     * it.
     */
    val messageItems: MutableList<MessageItem> = CollectionUtils.newList()

    var scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                // first scroll: refresh padding and report every visible message
                if (canLoadMore) {
                    refreshLayoutPadding()
                    canLoadMore = false
                    // Example: if the last visible position is 4, openMessage runs for 0 through
                    // 4, five reports; if it is 0, this block reports nothing because of the > 0
                    // test.
                    var start = 0
                    val lastPosition = layoutManager.findLastVisibleItemPosition()
                    if (lastPosition > 0 && lastPosition >= start) {
                        do {
                            openMessage(start)
                            start++
                        } while (start != lastPosition + 1)

                    }
                }
                // The layout manager is reversed, so dy <= 0 and dy > 0 each track one edge and
                // report only the other edge's new position.
                if (dy <= 0) {
                    val findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    this@ServiceNumberMsgListFragment.lastVisiblePosition =
                        layoutManager.findLastVisibleItemPosition()
                    // Example: the first visible position moving from 3 to 2 reports item 2 once;
                    // later calls that still see 2 report nothing, and NO_POSITION (-1) is skipped
                    // by the >= 0 test.
                    if (this@ServiceNumberMsgListFragment.firstVisiblePosition != findFirstVisibleItemPosition && findFirstVisibleItemPosition >= 0
                    ) {
                        this@ServiceNumberMsgListFragment.firstVisiblePosition =
                            findFirstVisibleItemPosition
                        openMessage(this@ServiceNumberMsgListFragment.firstVisiblePosition)
                    }
                } else {
                    val findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    this@ServiceNumberMsgListFragment.firstVisiblePosition =
                        layoutManager.findFirstVisibleItemPosition()
                    if (this@ServiceNumberMsgListFragment.lastVisiblePosition != findLastVisibleItemPosition && findLastVisibleItemPosition >= 0
                    ) {
                        this@ServiceNumberMsgListFragment.lastVisiblePosition =
                            findLastVisibleItemPosition
                        openMessage(this@ServiceNumberMsgListFragment.lastVisiblePosition)
                    }
                }
            }
        }
    }

    /**
     * Adapter callback for when its list becomes empty.
     */
    override fun onAllDeleted() {
        netStatusErrorView.showEmptyText(R.string.ucvip_msg_center_no_content)
        recyclerView.visibility = View.GONE
        postActivityUpdate()
    }

    /**
     * pageIndex already points past the last page that returned data, so this fetches the next
     * one.
     */
    override fun onLoadMore() {
        loadMessages(pageIndex)
    }

    /**
     * Indexes messageItems directly, so the position must be below its size.
     */
    private fun openMessage(position: Int) {
        if (accountEntity != null) {
                jumpToMessage(messageItems[position])
        }
    }

    /**
     * Without network it shows the error view with status 3 and sends no request; without a token
     * nothing is requested and the view is left as it is. Each call asks for 10 items per page and
     * registers a new observer tied to the view lifecycle.
     */
    private fun loadMessages(page: Int) {
        if (!NetworkUtils.isNetworkAvailable(AppContext.context)) {
            netStatusErrorView.updateStatus(false, 3)
            recyclerView.visibility = View.GONE
            return
        }
        if (page == 1) {
            netStatusErrorView.showLoading()
            recyclerView.scrollToPosition(0)
        }

        val token = AccountAgent.getToken(activity, "")
        if (!TextUtils.isEmpty(token)) {
            // Stored before the request so onLoadMore sees the page in flight until a result with
            // data increments it.
            pageIndex = page
            msgCenterViewModel.queryMessages(10, page, token, serviceCode)
                .observe(viewLifecycleOwner, Observer { messageListResource ->
                    if (Resource.isSuccess(messageListResource.status)) {
                        val messageListResult =
                            messageListResource.data as UserMessageListBean.MessageListResult?
                        if (messageListResult != null && messageListResult.dataList != null && messageListResult.dataList!!
                                .isNotEmpty()
                        ) {
                            // The host activity shows its more menu only once a page with data
                            // arrives.
                            postActivityRefresh()
                            //只通知消息红点刷新
                            LiveEventBus.get<Boolean>("eventMsgRedDotRefersh").post(true)
                            // Converted items are appended, so the adapter always receives the
                            // items of every page loaded so far.
                            for (messageBean in messageListResult.dataList!!) {
                                messageItems.add(messageBean.toMessageItem(messageBean))
                            }
                            if (!CollectionUtils.isEmpty(messageItems)) {
                                // The adapter is refreshed only when page info is present and the
                                // page is within totalPage; for example page 3 with totalPage 2
                                // still adds items to messageItems but leaves the adapter
                                // unchanged.
                                if (messageListResult.pageInfoRes != null && page <= messageListResult.pageInfoRes!!.totalPage) {
                                    if (page == 1) {
                                        recyclerView.scrollToPosition(0)
                                    }
                                    adapter.replaceMessages(messageItems)
                                    netStatusErrorView.hide()
                                }
                            } else if (page == 1) {
                                netStatusErrorView.showEmptyText(R.string.ucvip_msg_center_no_content)
                                recyclerView.visibility = View.GONE
                            }
                            // Moves to the next page only after a result with data, so an empty
                            // page is requested again on the next load-more.
                            pageIndex++
                        } else {
                            // An empty result shows the empty view only on page 1; on later pages
                            // the list stays as it is.
                            if (page == 1) {
                                netStatusErrorView.showEmptyText(R.string.ucvip_msg_center_no_content)
                                recyclerView.visibility = View.GONE
                            }
                        }
                    } else if (Resource.isError(messageListResource.status) && page == 1) {
                        netStatusErrorView.updateStatus(
                            false,
                            messageListResource.code
                        )
                        recyclerView.visibility = View.GONE
                    }
                }
                )
        }
    }

    /**
     * Posted to the main thread and skipped once the fragment is detached; the cast requires the
     * host to be ServiceNumberMsgListActivity.
     */
    private fun postActivityUpdate() {
        MainThreadHandler.post {
            if (!isAdded || activity == null) return@post
            val serviceNumberMsgListActivity = activity as ServiceNumberMsgListActivity
            serviceNumberMsgListActivity.hideMoreMenu()
        }
    }

    private fun postActivityRefresh() {
        MainThreadHandler.post {
            if (!isAdded || activity == null) return@post
            val serviceNumberMsgListActivity = activity as ServiceNumberMsgListActivity
            serviceNumberMsgListActivity.showMoreMenu()
        }
    }

    override fun needPaddingTop(): Boolean {
        return false
    }

    /**
     * Needs msgCenterViewModel to be set first, since the adapter is attached with it; the views
     * are looked up through the activity after the content layout is inflated into contentLayout.
     */
    private fun initViews() {
        if (activity == null) {
            return
        }

        colorAppBarLayout.setBackgroundResource(R.color.ucvip_msg_center_fafafa_ffffff)
        LayoutInflater.from(activity).inflate(R.layout.content_service_number, contentLayout)
        setDisplayHomeAsUpEnabled(true)
        netStatusErrorView = requireActivity().findViewById(R.id.error_loading_view)!!
        recyclerView = requireActivity().findViewById(R.id.recycle_view)!!

        refreshLayoutPadding()

        // Reversed and stacked from the end, so position 0 sits at the bottom of the list.
        val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true)
        linearLayoutManager.setStackFromEnd(true)
        recyclerView.setLayoutManager(linearLayoutManager)
        recyclerView.setHasFixedSize(true)
        ViewCompat.setNestedScrollingEnabled(recyclerView, true)
        netStatusErrorView.showEmptyText(R.string.ucvip_msg_center_no_content)
        adapter = ServiceNumberAdapter().attachRecyclerView(
                recyclerView,
                msgCenterViewModel)
            .setDeleteCallback(this)
            .setLoadMoreListener(this)
        recyclerView.adapter = adapter
        postActivityUpdate()
        recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Posted so the app bar has been measured: the top padding equals its height and the bottom is
     * 48dp, and clipToPadding false lets items scroll under the app bar. On layouts with 8 or more
     * grid columns, side margins are added too.
     */
    private fun refreshLayoutPadding() {
        appBarLayout.post {
            if (!isAdded) {
                return@post
            }
            val height = appBarLayout.measuredHeight
            recyclerView.setPadding(0, height, 0, DimenUtil.dp2px(AppContext.context, 48))
            recyclerView.clipToPadding = false
            if (GridUtils.getGridColumns(AppContext.context) >= 8) {
                val params =
                    recyclerView.layoutParams as ConstraintLayout.LayoutParams
                params.leftMargin = GridUtils.getSidePadding(AppContext.context)
                params.rightMargin = params.leftMargin
                recyclerView.layoutParams = params
            }
        }
    }

    /**
     * Does not navigate; it sends a stat report built from the message's summary, title, content
     * and the link's trackId, which is empty when there is no link info or trackId.
     */
    private fun jumpToMessage(messageItem: MessageItem) {
        val feature = messageItem.messageEntity.summary
        val pageId = messageItem.messageEntity.title
        val action = messageItem.messageEntity.content
        var trackId = ""
        val linkInfo = messageItem.messageEntity.linkInfo
        if (linkInfo != null && linkInfo.trackId != null) {
            trackId = linkInfo.trackId
        }
        CtaReporter.report(
            StatParams.build(
                feature,
                pageId,
                action,
                trackId)
        )
    }

    /**
     * The order matters: the view model must exist before initViews, and serviceCode must be read
     * before the first loadMessages call.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        msgCenterViewModel = ViewModelProviders.of(this).get(MsgCenterViewModel::class.java)
        initViews()
        serviceCode = activity?.intent?.getStringExtra("serviceCode") ?: ""
        loadMessages(pageIndex)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Sends the token and serviceCode through queryMessageDetail, observed with the fragment as
     * owner; on success it broadcasts "msg_event_delete", clears the adapter and shows the empty
     * view. With no token nothing happens.
     */
    fun deleteMessages() {
        val token = AccountAgent.getToken(activity, "")
        if (!TextUtils.isEmpty(token)) {
            msgCenterViewModel.queryMessageDetail(token, serviceCode).observe(this, Observer { resource ->

                if (Resource.isSuccess(resource.status)) {
                    LiveEventBus.get<Boolean>("msg_event_delete").post(true)

                    postActivityUpdate()
                    adapter.replaceMessages(null)
                    netStatusErrorView.showEmptyText(R.string.ucvip_msg_center_no_content)
                    recyclerView.visibility = View.GONE
                }
            })
        }
    }

    companion object {
        /**
         * Takes no arguments; the service code comes from the host activity's intent instead.
         */
        fun newInstance(): ServiceNumberMsgListFragment {
            return ServiceNumberMsgListFragment()
        }
    }
}
