/*
 * List item model for the boot guide. It holds an inherited item id plus an optional title,
 * content and drawable icon, filled by one of three constructors.
 */
package com.platform.account.sign.boot.bean;

import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;

import com.platform.account.base.bean.AcRecyclerViewItemBaseBean;

@Keep
public class AcBootGuideListBean extends AcRecyclerViewItemBaseBean {

    @DrawableRes
    public int iconRes;
    public String titleRes;
    public String contentRes;

    public AcBootGuideListBean(int itemId, String titleRes, String contentRes, int iconRes) {
        this.itemId = itemId;
        this.titleRes = titleRes;
        this.contentRes = contentRes;
        this.iconRes = iconRes;
    }

    /**
     * The text-only constructor leaves iconRes at 0.
     */
    public AcBootGuideListBean(int itemId, String titleRes, String contentRes) {
        this.itemId = itemId;
        this.titleRes = titleRes;
        this.contentRes = contentRes;
    }


    /**
     * The icon-only constructor leaves title and content null.
     */
    public AcBootGuideListBean(int itemId, int iconRes) {
        this.itemId = itemId;
        this.iconRes = iconRes;
    }
}
