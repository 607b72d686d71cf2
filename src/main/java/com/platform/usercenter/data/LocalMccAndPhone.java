/*
 * Immutable pairing of a SIM slot index with that SIM's phone number and MCC.
 */
package com.platform.usercenter.data;

/**
 * Description : 本机手机号
 * 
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
