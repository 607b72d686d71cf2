/*
 * Immutable holder pairing a SIM slot index with a phone number and an MCC string.
 */
package com.platform.account.base.data;

/**
 * 本地电话 、 mcc
 */
public class LocalMccAndPhone {

    public final int mSimIndex;
    public final String mPhone;
    public final String mMcc;

    public LocalMccAndPhone(int simIndex, String phone, String mcc) {
        mSimIndex = simIndex;
        mPhone = phone;
        mMcc = mcc;
    }
}
