package com.platform.usercenter.vip.net.entity.mine;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * Spacer row of the member pages; holds the row height in pixels.
 */
@Keep
public class MineEmptyEntity {
    private final int heightItem;

    public MineEmptyEntity(int heightItem) {
        this.heightItem = heightItem;
    }

    public int getHeightItem() {
        return heightItem;
    }
}
