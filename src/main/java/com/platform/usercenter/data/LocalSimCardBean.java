/*
 * Immutable record of a SIM slot index with its phone number and country code; the constructor
 * takes the index first, unlike the field order.
 */
package com.platform.usercenter.data;

/**
 * 一键登录数据bean
 */
public class LocalSimCardBean {

    public final String mPhone;
    public final int mSimIndex;
    public final String mCountryCode;

    public LocalSimCardBean(int simIndex, String phone, String countryCode) {
        mSimIndex = simIndex;
        mPhone = phone;
        mCountryCode = countryCode;
    }

}
