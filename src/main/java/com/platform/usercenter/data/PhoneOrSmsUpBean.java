/*
 * Defines a signed request that bundles an MCC with a mobile number and operator details (IMSI
 * text, business and operation type), and a response carrying a mobile number, calling code,
 * random code, source subscriber, supported operators and page type. The two nested holders are
 * private and built only inside the request constructor; ImsiSupportedBean is the public element
 * type of the response's operator list.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

import com.platform.usercenter.data.request.BaseRequestBean;

import java.util.List;

@Keep
public class PhoneOrSmsUpBean {

    @Keep
    public static class Request extends BaseRequestBean<Request> {

        private final MobileAndMcc mobileAndMcc;
        private final OneKeyOperatorInfo oneKeyOperatorInfo;

        /**
         * Splits the five arguments into two nested objects: mcc and mobile go to MobileAndMcc,
         * the rest to OneKeyOperatorInfo, whose countryCode is always set to "" by this
         * constructor; sign runs last over the built request.
         */
        public Request(String mcc, String mobile, String imsis, String business, String opType) {
            mobileAndMcc = new MobileAndMcc(mcc, mobile);
            oneKeyOperatorInfo = new OneKeyOperatorInfo(imsis, "", business, opType);
            sign(this);
        }
    }

    @Keep
    public static class Response {
        public String mobile;
        public String countryCallingCode;
        public String randCode;
        /**
         * 地址标志符
         */
        public String mSrcSubscriber;

        /**
         * 返回支持一键登录的运营商信息
         */
        public List<ImsiSupportedBean> imsiSupported;
        /**
         * 在异常返回时，会携带页面类型跳转
         */
        public String pageType;
    }

    /**
     * mobile + mcc
     */
    private static class MobileAndMcc {
        private final String mccs;
        private final String mobiles;

        /**
         * Takes mcc first, matching the Request constructor, though toString prints mobiles before
         * mccs.
         */
        private MobileAndMcc(String mcc, String mobile) {
            mccs = mcc;
            mobiles = mobile;
        }

        @Override
        public String toString() {
            return "MobileAndMcc{" +
                    "mobiles='" + mobiles + '\'' +
                    ", mccs='" + mccs + '\'' +
                    '}';
        }
    }

    /**
     * Immutable holder of four strings fixed at construction, in the order imsis, countryCode,
     * business, opType.
     */
    private static class OneKeyOperatorInfo {
        private final String imsis;
        private final String countryCode;
        private final String business;
        private final String opType;

        private OneKeyOperatorInfo(String imsis, String countryCode, String business, String opType) {
            this.imsis = imsis;
            this.countryCode = countryCode;
            this.business = business;
            this.opType = opType;
        }

        @Override
        public String toString() {
            return "OneKeyOperatorInfo{" +
                    "imsis='" + imsis + '\'' +
                    ", countryCode='" + countryCode + '\'' +
                    ", business='" + business + '\'' +
                    ", opType='" + opType + '\'' +
                    '}';
        }
    }


    @Keep
    public static class ImsiSupportedBean {
        public String getCountryCallingCode() {
            return countryCallingCode;
        }

        public String getImsi() {
            return imsi;
        }

        public String getNumber() {
            return number;
        }

        public void setCountryCallingCode(String countryCallingCode) {
            this.countryCallingCode = countryCallingCode;
        }

        public void setImsi(String imsi) {
            this.imsi = imsi;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        private String countryCallingCode;
        private String imsi;
        private String number;

        @Override
        public String toString() {
            return "ImsiSupportedBean{" +
                    "countryCallingCode='" + countryCallingCode + '\'' +
                    ", imsi='" + imsi + '\'' +
                    ", number='" + number + '\'' +
                    '}';
        }
    }
}
