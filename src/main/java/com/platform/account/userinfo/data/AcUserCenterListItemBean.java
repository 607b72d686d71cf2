/*
 * Models one row of the user center list on top of AcRecyclerViewItemBaseBean, which provides
 * itemId, groupId, head and tail. A row has an icon given by url or resource id, a title, summary
 * lines, a red dot state, a summary color, link info and a device count. copyParams is the copy
 * routine that this class and the header subclass both use, copyWith wraps it to make a new item,
 * and equals compares the row content.
 */
package com.platform.account.userinfo.data;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.platform.account.base.bean.AcRecyclerViewItemBaseBean;
import com.platform.account.linkinfo.AcLinkInfoResponse;

/**
 * @Description 本类功能: 用户中心 item bean
 */
@Keep
public class AcUserCenterListItemBean extends AcRecyclerViewItemBaseBean {

    // iconUrl
    public String iconUrl;

    // nodeId
    public String nodeId;

    // iconRes
    public int iconRes;

    // title
    public String title = "";

    // summary
    public String summary = "";

    // subSummary
    public String subSummary = "";

    // hasReddot
    public boolean hasReddot;

    // reddotContent
    public String reddotContent;

    // isShowIcon
    public boolean isShowIcon = true;

    // summaryTextColor
    public int summaryTextColor;

    // linkinfo
    public AcLinkInfoResponse linkInfo;

    // 设备总数量
    public int deviceCount;

    /**
     * Leaves groupId and nodeId at their defaults; the two overloads below add groupId, and then
     * nodeId as well.
     */
    public AcUserCenterListItemBean(int itemId) {
        this.itemId = itemId;
    }

    public AcUserCenterListItemBean(int itemId, int groupId) {
        this.groupId = groupId;
        this.itemId = itemId;
    }

    public AcUserCenterListItemBean(int itemId, int groupId, String nodeId) {
        this.groupId = groupId;
        this.itemId = itemId;
        this.nodeId = nodeId;
    }

    /**
     * Writes this item's values into a bean that already exists, which lets a subclass fill an
     * instance of its own type. Any field added to this class has to be added here too, or copies
     * made by copyWith in this class and in the header subclass will lose it.
     */
    public void copyParams(AcUserCenterListItemBean bean) {
        bean.itemId = itemId;
        bean.groupId = groupId;
        bean.tail = tail;
        bean.head = head;
        bean.nodeId = nodeId;
        bean.isShowIcon = isShowIcon;
        bean.iconRes = iconRes;
        bean.iconUrl = iconUrl;
        bean.title = title;
        // A null link stays null. Any other link is copied through its own copyWith, so the copy
        // does not share the link object with the source.
        bean.linkInfo = linkInfo == null ? null : linkInfo.copyWith();
        bean.hasReddot = hasReddot;
        bean.reddotContent = reddotContent;
        bean.summary = summary;
        bean.subSummary = subSummary;
        bean.summaryTextColor = summaryTextColor;
        bean.deviceCount = deviceCount;
    }

    /**
     * 功能描述 :复制一个新的viewItemBean
     *
     * @return AcUserCenterListItemBean
     */
    public AcUserCenterListItemBean copyWith() {
        // Returns a plain list item. A subclass therefore has to override this method, as the
        // header subclass does, or its copies lose the subclass type and fields.
        AcUserCenterListItemBean bean = new AcUserCenterListItemBean(itemId);
        copyParams(bean);
        return bean;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AcUserCenterListItemBean bean = (AcUserCenterListItemBean) o;
        // linkInfo is left out of this comparison, so two items that differ only in their link
        // info are equal here. TextUtils.equals treats two nulls as equal.
        return super.equals(o) && TextUtils.equals(iconUrl, bean.iconUrl)
                && TextUtils.equals(title, bean.title)
                && TextUtils.equals(summary, bean.summary)
                && TextUtils.equals(subSummary, bean.subSummary)
                && TextUtils.equals(reddotContent, bean.reddotContent)
                && TextUtils.equals(nodeId, bean.nodeId)
                && summaryTextColor == bean.summaryTextColor
                && deviceCount == bean.deviceCount
                && iconRes == bean.iconRes
                && hasReddot == bean.hasReddot
                && isShowIcon == bean.isShowIcon;
    }

    /**
     * 获取展示的右侧的文字
     *
     * @return String
     */
    public String getDisplaySummary() {
        // Non-empty red dot text wins over the summary. For example, reddotContent "New" with
        // summary "3 devices" shows "New", while a null or empty reddotContent shows the summary.
        return TextUtils.isEmpty(reddotContent) ? summary : reddotContent;
    }

    @Override
    public String toString() {
        return "AcUserCenterListItemBean{"
                + "itemId='" + itemId + '\''
                + ", groupId='" + groupId + '\''
                + ", tail='" + tail + '\''
                + ", head='" + head + '\''
                + ", iconUrl='" + iconUrl + '\''
                + ", nodeId='" + nodeId + '\''
                + ", iconRes=" + iconRes
                + ", title='" + title + '\''
                + ", summary='" + summary + '\''
                + ", subSummary='" + subSummary + '\''
                + ", hasReddot=" + hasReddot
                + ", reddotContent='" + reddotContent + '\''
                + ", isShowIcon=" + isShowIcon
                + ", summaryTextColor=" + summaryTextColor
                + ", linkInfo=" + linkInfo
                + ", deviceCount=" + deviceCount
                + '}';
    }
}
