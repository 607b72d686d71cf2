package com.platform.usercenter.msgcenter.viewholder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalrovik.app.AppContext
import com.jalrovik.kq.ImageLoader
import com.jalrovik.log.Logger2
import com.jalrovik.stat.StatParams
import com.jalrovik.report.CtaReporter
import com.jalrovik.display.DimenUtil
import com.jalrovik.ym.ExposureUtil
import com.platform.usercenter.msgcenter.R
import com.platform.usercenter.msgcenter.adapter.MessageCenterAdapter
import com.platform.usercenter.msgcenter.entity.MessageItem
import com.platform.usercenter.msgcenter.ui.ServiceNumberMsgListActivity

class MessageTextOnlyViewHolder(itemView: View, private var listener: MessageCenterAdapter.ItemClickListener?) : BaseVH<MessageItem>(itemView) {
    private val logTag = "MessageTextOnlyViewHolder"
    private lateinit var mUpLayout: ConstraintLayout
    private lateinit var mDownLayout: ConstraintLayout
    private lateinit var mTvMsgReadAll: TextView
    private lateinit var mTitleView: TextView
    private lateinit var mIconView: ImageView
    private lateinit var mSourceView: TextView
    private lateinit var mTimeView: TextView
    private lateinit var mContentView: TextView
    private lateinit var mIllustrationView: ImageView
    private lateinit var mRedDotView: TextView
    private lateinit var mContentLayout: ConstraintLayout
    private lateinit var mBlankView: View
    private lateinit var mFlBackground: FrameLayout
    private lateinit var mFlTitleView: TextView
    private lateinit var mFlTimeView: TextView
    private val padding: Int = DimenUtil.dp2px(com.jalrovik.app.AppContext.context, 16)

    override fun initView() {
        mTitleView = itemView.findViewById(R.id.tv_msg_title)!!
        mFlTitleView = itemView.findViewById(R.id.fl_tv_msg_title)!!
        mContentView = itemView.findViewById(R.id.tv_msg_content)!!
        mIllustrationView = itemView.findViewById(R.id.iv_msg_pic)!!
        mRedDotView = itemView.findViewById(R.id.ll_tv_msg_more)!!
        mSourceView = itemView.findViewById(R.id.tv_msg_source)!!
        mTimeView = itemView.findViewById(R.id.tv_msg_time)!!
        mFlTimeView = itemView.findViewById(R.id.fl_tv_msg_time)!!
        mIconView = itemView.findViewById(R.id.iv_msg_icon)!!
        mContentLayout = itemView.findViewById(R.id.layout_msg_content)!!
        mUpLayout = itemView.findViewById(R.id.layout_msg_up)!!
        mBlankView = itemView.findViewById(R.id.view_message_blank)!!
        mFlBackground = itemView.findViewById(R.id.iv_bg)!!
        mTvMsgReadAll = itemView.findViewById(R.id.tv_msg_readall)!!
        mDownLayout = itemView.findViewById(R.id.layout_msg_down)!!
    }

    override fun bind(messageItem: MessageItem) {
        if (messageItem.messageEntity == null) {
            Logger2.warn(logTag, "MessageEntity cannot be null")
            return
        }

        mTitleView.text = messageItem.messageEntity.messageTitle
        mTimeView.text = messageItem.messageEntity.timeText
        ImageLoader.loadRounded(mIconView, messageItem.messageEntity.iconUrl, DimenUtil.dp2px(com.jalrovik.app.AppContext.context, 5))
        mSourceView.text = messageItem.messageEntity.serviceName

        setContentBackground(false)
        mContentView.background = null
        mContentView.setPadding(0, 0, 0, 0)
        mContentView.setTextColor(mContentView.resources.getColor(R.color.ucvip_msg_center_66000000_66ffffff))

        mTimeView.visibility = View.VISIBLE
        mTitleView.visibility = View.VISIBLE
        mFlTitleView.visibility = View.GONE
        mFlTimeView.visibility = View.GONE
        mBlankView.visibility = View.VISIBLE

        val status = try {
            messageItem.messageEntity?.state?.toInt() ?: 0
        } catch (e: Exception) {
            Logger2.error(logTag, e)
            0
        }

        mRedDotView.text = getUnreadText(status)
        mFlTitleView.text = messageItem.messageEntity.summary
        mFlTimeView.text = messageItem.messageEntity.timeText

        if (messageItem.type == 0) {
            handleTextOnlyItem(messageItem)
        } else if (messageItem.type == 1) {
            handleType1Item(messageItem)
        } else if (messageItem.type == 2) {
            handlePicItem(messageItem)
        } else if (messageItem.type == 3) {
            handleType3Item(messageItem)
        } else if (messageItem.type == 4) {
            handleType4Item(messageItem)
        }

        bindClickListeners(messageItem, mContentLayout)

        ExposureUtil.bindExposure(mContentLayout)
    }

    /**
     * Get unread message text
     */
    private fun getUnreadText(status: Int): String {
        val resId: Int
        val txtUnread: String

        mRedDotView.visibility = View.VISIBLE
        mTvMsgReadAll.visibility = View.GONE

        if (status <= 0) {
            resId = R.string.ucvip_msgcenter_view_all_msg
            txtUnread = AppContext.context.resources.getString(resId)
            mRedDotView.visibility = View.GONE
            mTvMsgReadAll.visibility = View.VISIBLE
        } else {
            val unread = if (status > 99) {
                context.resources.getQuantityString(R.plurals.ucvip_msgcenter_view_unread_msg, 99, "99+")
            } else {
                context.resources.getQuantityString(R.plurals.ucvip_msgcenter_view_unread_msg, status, status)
            }

            txtUnread = unread
        }

        return txtUnread
    }

    private fun openServiceList(messageItem: MessageItem) {
        var state = messageItem.messageEntity.state
        if ("0" != state) {
            state = "1"
        }

        CtaReporter.report(
            StatParams.jumpParams(
                messageItem.messageEntity.summary,
                messageItem.messageEntity.title,
                messageItem.messageEntity.content,
                messageItem.messageEntity.linkInfo?.trackId ?: "",
                state
            )
        )

        val intent = Intent(context, ServiceNumberMsgListActivity::class.java)
        val serviceCode = messageItem.messageEntity?.serviceCode ?: ""
        intent.putExtra("serviceCode", serviceCode)
        val serviceName = messageItem.messageEntity?.serviceName ?: ""
        intent.putExtra("serviceName", serviceName)
        if (context is Activity) {
            (context as Activity).startActivityForResult(intent, 8)
        } else {
            context.startActivity(intent)
        }
    }

    private fun handleTextOnlyItem(item: MessageItem) {
        mIllustrationView.visibility = View.GONE
        mFlBackground.visibility = View.GONE
        mRedDotView.visibility = View.GONE
        mContentView.visibility = View.VISIBLE
        mContentView.text = item.messageEntity.contentText
        mUpLayout.setPadding(padding,padding,padding,padding)
    }

    private fun handleType1Item(item: MessageItem) {
        mIllustrationView.visibility = View.GONE
        mFlBackground.visibility = View.GONE
        mContentView.visibility = View.VISIBLE
        mContentView.text = item.messageEntity.contentText
        mUpLayout.setPadding(padding,padding,padding,padding)
    }

    private fun handlePicItem(item: MessageItem) {
        mIllustrationView.visibility = View.VISIBLE
        mFlBackground.visibility = View.VISIBLE
        mFlTitleView.visibility = View.VISIBLE
        mFlTimeView.visibility = View.VISIBLE
        mBlankView.visibility = View.GONE
        mTimeView.visibility = View.GONE
        mTitleView.visibility = View.GONE
        mContentView.visibility = View.GONE
        mUpLayout.setPadding(0, 0, 0, 0)
        ImageLoader.loadFull(
            context,
            item.messageEntity.picUrl,
            mIllustrationView,
            DimenUtil.dp2px(com.jalrovik.app.AppContext.context, 16),
            true,
            true,
            false,
            false
        )
    }

    private fun handleType3Item(item: MessageItem) {
        mIllustrationView.visibility = View.VISIBLE
        mFlBackground.visibility = View.VISIBLE
        mFlTitleView.visibility = View.VISIBLE
        mFlTimeView.visibility = View.VISIBLE
        mBlankView.visibility = View.GONE
        mTimeView.visibility = View.GONE
        mTitleView.visibility = View.GONE
        mContentView.visibility = View.GONE
        mUpLayout.setPadding(0, 0, 0, 0)
        ImageLoader.loadFull(
            context,
            item.messageEntity.picUrl,
            mIllustrationView,
            padding,
            true,
            true,
            false,
            false
        )
    }

    private fun handleType4Item(item: MessageItem) {
        mIllustrationView.visibility = View.GONE
        mFlBackground.visibility = View.GONE
        mContentView.visibility = View.VISIBLE
        mContentView.setTextColor(mContentView.resources.getColor(R.color.ucvip_msg_center_000000))
        mUpLayout.setPadding(padding,padding,padding,padding)
        mContentView.setPadding(
            padding,
            DimenUtil.dp2px(com.jalrovik.app.AppContext.context, 14),
            padding,
            DimenUtil.dp2px(com.jalrovik.app.AppContext.context, 14)
        )
        mContentView.text = item.messageEntity.contentText
        ImageLoader.setRoundBackground(
            mContentView,
            mContentView.resources.getColor(R.color.ucvip_msg_center_ffffff_333333),
            DimenUtil.dp2px(com.jalrovik.app.AppContext.context, 10)
        )
    }

    private fun bindClickListeners(messageItem: MessageItem, layout: View) {
        layout.setOnClickListener {
            val linkInfo = messageItem.messageEntity.linkInfo
            linkInfo?.open(context)

            CtaReporter.report(
                StatParams.clickParams(
                    messageItem.messageEntity.summary,
                    messageItem.messageEntity.title,
                    messageItem.messageEntity.content,
                    messageItem.messageEntity.linkInfo?.trackId ?: ""
                )
            )

            listener?.onItemClick(messageItem.messageEntity.id)
        }

        mDownLayout.setOnClickListener {
            openServiceList(messageItem)
        }
    }

    fun setContentBackground(isUnderLine: Boolean) {
        if (isUnderLine) {
            ImageLoader.setRoundBackground(
                mContentLayout,
                DimenUtil.getColor(com.jalrovik.app.AppContext.context, R.color.ucvip_msg_center_0d000000_80545454),
                DimenUtil.dp2px(com.jalrovik.app.AppContext.context, 16)
            )
        } else {
            ImageLoader.setRoundBackground(
                mContentLayout,
                DimenUtil.getColor(com.jalrovik.app.AppContext.context, R.color.ucvip_msg_center_ffffff_404040),
                DimenUtil.dp2px(com.jalrovik.app.AppContext.context, 16)
            )
        }

    }
}
