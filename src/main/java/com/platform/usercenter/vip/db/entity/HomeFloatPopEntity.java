/*
 * Bundles the two channels of a home-screen float and pop-up payload, each held in one field
 * behind a plain getter and setter.
 */
package com.platform.usercenter.vip.db.entity;

import androidx.annotation.Keep;

import com.platform.usercenter.vip.net.entity.home.DynamicUIBusinessResult;

@Keep
public class HomeFloatPopEntity {
    /**
     * Typed as Object, so nothing here fixes its shape; a reader must check or cast it before use.
     */
    private Object floatChannel;
    private DynamicUIBusinessResult popUpChannel;

    public Object getFloatChannel() {
        return floatChannel;
    }

    public DynamicUIBusinessResult getPopUpChannel() {
        return popUpChannel;
    }

    public void setFloatChannel(Object floatChannel) {
        this.floatChannel = floatChannel;
    }

    public void setPopUpChannel(DynamicUIBusinessResult popUpChannel) {
        this.popUpChannel = popUpChannel;
    }
}
