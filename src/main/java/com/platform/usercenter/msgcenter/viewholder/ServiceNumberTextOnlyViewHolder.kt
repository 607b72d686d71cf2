/*
 * Binds one service-notice message into a card whose layout depends on MessageItem.type, from 0 to
 * 4. initView looks up the eight child views once. bind then resets the shared view state before a
 * type branch sets the visibility, padding and margins of the title, content text, image, "more"
 * view and spacer. A tap anywhere on the item opens the entry's LinkInfo and sends a click report
 * through reportClick, while for type 4 a tap on the content text opens jumpUrl as a web view link
 * instead.
 */
package com.platform.usercenter.msgcenter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalrovik.app.AppContext
import com.jalrovik.kq.ImageLoader
import com.jalrovik.stat.StatParams
import com.jalrovik.report.CtaReporter
import com.jalrovik.display.DimenUtil
import com.platform.usercenter.utils.NearTextViewCompatUtil
import com.platform.usercenter.msgcenter.R
import com.platform.usercenter.msgcenter.entity.MessageItem
import com.platform.usercenter.newcommon.router.LinkInfo

/**
 * 文本型服务通知
 */
class ServiceNumberTextOnlyViewHolder(view: View) : BaseVH<MessageItem>(view) {

    /**
     * Computed once per holder from the app context and reused as side padding for types 0, 1 and
     * 4, as blankView's start and end margins for type 3, and as an argument to the image loader
     * for types 2 and 3.
     */
    private val sidePadding = DimenUtil.dp2px(AppContext.context, 16)

    private lateinit var clContentView: TextView
    private lateinit var contentLayout: ConstraintLayout
    private lateinit var titleView: TextView
    private lateinit var contentView: TextView
    private lateinit var illustrationView: ImageView
    private lateinit var blankView: View
    private lateinit var moreView: TextView
    private lateinit var timeView: TextView

    /**
     * bind reads every lateinit field below, so this must run before the first bind or access
     * throws; each !! makes a layout that lacks one of the eight ids fail here instead.
     */
    override fun initView() {
        titleView = itemView.findViewById(R.id.tv_msg_title)!!
        timeView = itemView.findViewById(R.id.tv_msg_time)!!
        contentView = itemView.findViewById(R.id.tv_msg_content)!!
        illustrationView = itemView.findViewById(R.id.iv_msg_pic)!!
        moreView = itemView.findViewById(R.id.tv_msg_more)!!
        contentLayout = itemView.findViewById(R.id.layout_msg_content)!!
        blankView = itemView.findViewById(R.id.view_message_blank)!!
        clContentView = itemView.findViewById(R.id.cl_tv_msg_content)!!
    }

    override fun bind(messageItem: MessageItem) {
        titleView.text = messageItem.messageEntity.getTitle()
        timeView.text = messageItem.messageEntity.timeText
        //内容区域背景卡片设置默认颜色
        setContentBackground(false)
        //恢复默认内边距
        contentView.background = null
        // Only type 4 gives contentView its own padding, dark text and background, and these
        // resets undo all three so other types get the default look.
        contentView.setPadding(0, 0, 0, 0)
        contentView.setTextColor(contentView.resources.getColor(R.color.ucvip_msg_center_66000000_66ffffff))
        // blankView starts hidden on each bind; types 0, 1, 3 and 4 show it again, while type 2
        // leaves it gone.
        blankView.visibility = View.GONE
        titleView.visibility = View.VISIBLE
        contentView.setOnClickListener(null)
        contentView.isClickable = false
        clContentView.visibility = View.GONE
        NearTextViewCompatUtil.setPressRippleDrawable(moreView)
        // Types 0 and 1 differ only in whether moreView shows; a type outside 0 to 4 matches no
        // branch and gets only the reset above.
        if (messageItem.type == 0) {
            illustrationView.visibility = View.GONE
            moreView.visibility = View.GONE
            blankView.visibility = View.VISIBLE
            contentView.visibility = View.VISIBLE
            contentView.text = messageItem.messageEntity.contentText
            setMargins(blankView, 0, 0, 0, 0)
            contentLayout.setPadding(
                sidePadding, DimenUtil.dp2px(AppContext.context, 13),
                sidePadding, DimenUtil.dp2px(AppContext.context, 13)
            )

        } else if (messageItem.type == 1) {
            illustrationView.visibility = View.GONE
            moreView.visibility = View.VISIBLE
            blankView.visibility = View.VISIBLE
            contentView.visibility = View.VISIBLE
            contentView.text = messageItem.messageEntity.contentText
            setMargins(blankView, 0, 0, 0, 0)
            contentLayout.setPadding(
                sidePadding, DimenUtil.dp2px(AppContext.context, 13),
                sidePadding, DimenUtil.dp2px(AppContext.context, 13)
            )
        } else if (messageItem.type == 2) {
            // Types 2 and 3 move the text into clContentView, hide contentView, load picUrl into
            // illustrationView and keep only 13 dp of bottom padding on contentLayout.
            illustrationView.visibility = View.VISIBLE
            moreView.visibility = View.VISIBLE
            contentView.visibility = View.GONE
            clContentView.text = messageItem.messageEntity.contentText
            clContentView.visibility = View.VISIBLE
            ImageLoader.loadImage(context,messageItem.messageEntity.picUrl,illustrationView, sidePadding, true, true, false, false)
            contentLayout.setPadding(0, 0, 0, DimenUtil.dp2px(AppContext.context, 13))
        } else if (messageItem.type == 3) {
            illustrationView.visibility = View.VISIBLE
            moreView.visibility = View.VISIBLE
            // Type 3 hides the title, and the shared reset sets it back to visible, so a recycled
            // holder that once bound type 3 shows the title again for later items.
            titleView.visibility = View.GONE
            contentView.visibility = View.GONE
            blankView.visibility = View.VISIBLE
            clContentView.text = messageItem.messageEntity.contentText
            clContentView.visibility = View.VISIBLE
            ImageLoader.loadImage(context,messageItem.messageEntity.picUrl,illustrationView, sidePadding, true, true, false, false)
            contentLayout.setPadding(0, 0, 0, DimenUtil.dp2px(AppContext.context, 13))
            // Arguments run start, end, top, bottom, so blankView gets sidePadding on both sides
            // and 13 dp above and below.
            setMargins(
                blankView,
                sidePadding,
                sidePadding,
                DimenUtil.dp2px(AppContext.context, 13),
                DimenUtil.dp2px(AppContext.context, 13)
            )
        } else if (messageItem.type == 4) {
            // Type 4 draws the text as a card of its own inside contentLayout, with side and
            // vertical padding, a different text colour and a background from
            // ImageLoader.setCornerBackground.
            illustrationView.visibility = View.GONE
            moreView.visibility = View.VISIBLE
            contentView.visibility = View.VISIBLE
            blankView.visibility = View.VISIBLE
            setMargins(blankView, 0, 0, 0, 0)
            contentView.setTextColor(contentView.resources.getColor(R.color.ucvip_msg_center_000000))
            contentView.setPadding(
                sidePadding,
                DimenUtil.dp2px(AppContext.context, 13),
                sidePadding,
                DimenUtil.dp2px(AppContext.context, 13)
            )
            contentView.text = messageItem.messageEntity.contentText
            ImageLoader.setCornerBackground(
                contentView,
                contentView.resources.getColor(R.color.ucvip_msg_center_ffffff_333333),
                sidePadding
            )
            // Because contentView now has a listener, it takes taps on the text, so those taps
            // open jumpUrl and do not run the item click or its report.
            contentView.setOnClickListener {
                onLinkClick(messageItem, this,it)
            }
        }
        // The item click is set on every bind, so a recycled holder always opens the current
        // item's link. Only type 4 sets the content view's click listener, and the shared reset
        // clears it, so a recycled content view does not open an older item's jump URL.
        itemView.setOnClickListener {
            onItemClick(messageItem, this,it)
        }
    }

    /**
     * A missing linkInfo skips navigation, but the click is still reported; bind always passes
     * this holder as holder.
     */
    private fun onItemClick(messageItem: MessageItem,holder:ServiceNumberTextOnlyViewHolder,view:View) {
        val linkInfo = messageItem.messageEntity.linkInfo
        linkInfo?.open(holder.context)
        holder.reportClick(messageItem)

    }

    /**
     * A null jumpUrl does nothing; otherwise the url is wrapped in a WEBVIEW LinkInfo and opened
     * with contentView's context.
     */
    private fun onLinkClick(messageItem: MessageItem, holder: ServiceNumberTextOnlyViewHolder, it: View) {
        messageItem.messageEntity.jumpUrl?.let{ url ->
            val builder = LinkInfo.Builder()
            builder.setType("WEBVIEW").setUrl(url)
            val info = builder.build()
            info.open(holder.contentView.context)
        }
    }

    /**
     * bind calls this with false on every bind; both branches pass contentLayout and the same 16
     * dp value, differing only in colour resource.
     */
    fun setContentBackground(isTextOnly: Boolean) = if (isTextOnly) {
        ImageLoader.setCornerBackground(
            contentLayout,
            DimenUtil.getColor(
                AppContext.context,
                R.color.ucvip_msg_center_0d000000_80545454
            ), DimenUtil.dp2px(AppContext.context, 16)
        )
    } else {
        ImageLoader.setCornerBackground(
            contentLayout,
            DimenUtil.getColor(
                AppContext.context,
                R.color.ucvip_msg_center_ffffff_404040
            ), DimenUtil.dp2px(AppContext.context, 16)
        )
    }

    private fun setMargins(view: View, left: Int, right: Int, top: Int, bottom: Int) {
        // The cast throws unless the view holds ConstraintLayout params; assigning layoutParams
        // back makes the new margins take effect.
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginStart = left
        layoutParams.marginEnd = right
        layoutParams.topMargin = top
        layoutParams.bottomMargin = bottom
        view.layoutParams = layoutParams
    }

    /**
     * 上报点击埋点信息
     */
    private fun reportClick(item: MessageItem) {
        //上报点击
        val summary = item.messageEntity.summary
        val title = item.messageEntity.title
        // A missing linkInfo or trackId becomes an empty string; values go to StatParams.build in
        // the order summary, title, content, trackId.
        val trackId = item.messageEntity.linkInfo?.trackId ?: ""
        val street = item.messageEntity.content

        val params = StatParams.build(
            summary,
            title,
            street,
            trackId
        )
        CtaReporter.report(params)
    }

}
