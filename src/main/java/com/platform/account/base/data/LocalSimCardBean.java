/*
 * Immutable record of one SIM card: slot index, phone number and country code, all fixed in the
 * constructor and read through public final fields.
 */
package com.platform.account.base.data;

import androidx.annotation.Keep;

/**
 * 本地sim卡的相关信息
 *
 */
@Keep
public class LocalSimCardBean {

    /**
     * SIM卡卡槽标记
     */
    public final int mSimIndex;
    /**
     * 手机号码
     */
    public final String mPhone;
    /**
     * 国家代码
     */
    public final String mCountryCode;

    public LocalSimCardBean(int simIndex, String phone,  String countryCode) {
        mSimIndex = simIndex;
        mPhone = phone;
        mCountryCode = countryCode;
    }
}
