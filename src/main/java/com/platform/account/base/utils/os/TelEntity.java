/*
 * Holds one SIM slot's index, subscription id and that id's class, together with the IMSI and
 * phone number. The transient fields are left out of Java serialization, and toString prints all
 * five fields.
 */
package com.platform.account.base.utils.os;

import androidx.annotation.Keep;

@Keep
public class TelEntity {
    public transient int slotIndex;
    public transient Object subId;
    public transient Class subIdType;
    public String imsi;
    public String phoneNum;

    public TelEntity(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    @Override
    public String toString() {
        return "TelEntity{slotIndex=" + this.slotIndex + ", subId=" + this.subId + ", subIdType=" + this.subIdType + ", imsi='" + this.imsi + '\'' + ", phoneNum='" + this.phoneNum + '\'' + '}';
    }
}
