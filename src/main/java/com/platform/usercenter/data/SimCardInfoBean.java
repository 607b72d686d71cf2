/*
 * Plain mutable holder of SIM card details, made of public fields with no logic.
 */
package com.platform.usercenter.data;

public class SimCardInfoBean {
    public String mSrcSubscriber;
    public String mSubscriber;
    public int mUsefulCardIndex;
    public String mNumber;
    public String mCountryCallingCode;
    public String mRandCode;
}
