/*
 * Describes the query for operator information about a set of IMSIs, and the result read back.
 * Request carries the IMSIs string, country code, business and opType, and signs itself in the
 * constructor. Result holds a list of supported IMSI entries, a random code and the IMSIs string.
 * It also holds one chosen entry that callers store with putResultBean and read back with
 * resultBean. toString on Result and on each entry turns the object into JSON through Gson.
 */
package com.platform.usercenter.data.request;

import com.google.gson.Gson;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class OnkeyQueryOperatorInfoBean {

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        private String imsis;
        private String countryCode;
        private String business;
        String opType;

        public Request(String imsis, String countryCode, String business, String opType) {
            this.imsis = imsis;
            this.countryCode = countryCode;
            this.business = business;
            this.opType = opType;
            // signOld is called after all four fields are assigned.
            super.signOld(this);
        }
    }

    public static class Result {

        private List<ImsiSupportedBean> imsiSupported;
        /**
         * This entry is kept separately from the imsiSupported list. It has no getter or setter
         * pair and is reached only through putResultBean and resultBean.
         */
        private ImsiSupportedBean imsiSupportedBean;

        private String randCode;

        private String imsis;

        /**
         * Returns the number of supported entries, or 0 when the list was never set, so callers
         * need no null check. For example, a list of two entries yields 2.
         */
        public int getImsiResult() {
            return imsiSupported == null ? 0 : imsiSupported.size();
        }

        public List<ImsiSupportedBean> getImsiSupported() {
            return imsiSupported;
        }

        public String getImsis() {
            return imsis;
        }

        public void setImsiSupported(List<ImsiSupportedBean> imsiSupported) {
            this.imsiSupported = imsiSupported;
        }

        public void setImsis(String imsis) {
            this.imsis = imsis;
        }

        public void setRandCode(String randCode) {
            this.randCode = randCode;
        }

        public String getRandCode() {
            return randCode;
        }

        @Override
        public String toString() {
            // A new Gson instance is created on each call. All non-static, non-transient fields go
            // into the JSON, including imsiSupportedBean, and null fields are left out under
            // Gson's defaults.
            return new Gson().toJson(this);
        }

        public void putResultBean(ImsiSupportedBean bean) {
            imsiSupportedBean = bean;
        }

        public ImsiSupportedBean resultBean() {
            return imsiSupportedBean;
        }

        @Keep
        public static class ImsiSupportedBean {

            private String imsi;
            private String countryCallingCode;
            private String number;

            public String getImsi() {
                return imsi;
            }

            public String getCountryCallingCode() {
                return countryCallingCode;
            }

            public String getNumber() {
                return number;
            }

            public void setImsi(String imsi) {
                this.imsi = imsi;
            }

            public void setCountryCallingCode(String countryCallingCode) {
                this.countryCallingCode = countryCallingCode;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            @Override
            public String toString() {
                // Each entry uses the same JSON form. For instance, an entry with a null number
                // produces JSON without a number key.
                return new Gson().toJson(this);
            }
        }
    }
}
