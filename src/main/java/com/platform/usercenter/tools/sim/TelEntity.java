package com.platform.usercenter.tools.sim;

import androidx.annotation.Keep;

/**
 * The SIM card in one slot: its subscription id, IMSI and ICCID. A field the device would not give
 * out (no permission, empty slot) stays null.
 */
@Keep
public class TelEntity {
    public final int slotIndex;
    public Integer subId;
    public String imsi;
    public String iccid;

    public TelEntity(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    @Override
    public String toString() {
        return "TelEntity{slotIndex=" + slotIndex + ", subId=" + subId + '}';
    }
}
