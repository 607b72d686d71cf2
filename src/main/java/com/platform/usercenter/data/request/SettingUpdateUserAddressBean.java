/*
 * Request that saves a user address. It carries the token, contact, mobile, country, province,
 * city and region ids with their names, detail address, post code, tag and a default-address flag.
 * The constructor signs through signOld.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SettingUpdateUserAddressBean {


    @Keep
    public static class Request extends BaseOldRequestBean<Request> {

        private String userToken;
        public String addressId;
        private String contact;
        private String mobile;
        private String countryCode;
        private String countryName;
        private String provinceId;
        private String provinceName;
        private String cityId;
        private String cityName;
        private String regionId;
        private String regionName;
        private String detailAddress;
        private String postCode;
        private String tag;
        private boolean defaultAddress;

        /**
         * Arguments are positional and mostly strings, so order matters. countryCode and
         * countryName come before addressId, unlike the field order, and a swapped argument
         * compiles without error. Every assignment precedes signOld.
         */
        public Request(String userToken,String countryCode, String countryName, String addressId, String contact, String mobile,
                       String provinceId, String provinceName, String cityId, String cityName,
                       String regionId, String regionName, String detailAddress, String postCode,
                       String tag, boolean defaultAddress) {
            this.userToken = userToken;
            this.addressId = addressId;
            this.contact = contact;
            this.mobile = mobile;
            this.countryCode = countryCode;
            this.countryName = countryName;
            this.provinceId = provinceId;
            this.provinceName = provinceName;
            this.cityId = cityId;
            this.cityName = cityName;
            this.regionId = regionId;
            this.regionName = regionName;
            this.detailAddress = detailAddress;
            this.postCode = postCode;
            this.tag = tag;
            this.defaultAddress = defaultAddress;
            super.signOld(this);
        }

    }



}
