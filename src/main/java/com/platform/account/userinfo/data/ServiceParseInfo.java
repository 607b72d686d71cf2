/*
 * Holds the fixed negative ids of the built-in profile entries and a list of parsed items. Each
 * item pairs a group name and type with one ServiceListBean, and ServiceGroup.getUrlType switches
 * on several of these ids.
 */
package com.platform.account.userinfo.data;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ServiceParseInfo {

    public static final int OMOJI_ITEM = -114;
    public static final int MOBILE_ITEM = -100;
    public static final int EMAIL_ITEM = -101;
    public static final int EMERGENCY_ITEM = -102;
    public static final int THIRD_ITEM = -103;
    public static final int ADDRESS_ITEM = -119;
    public static final int NICK_ITEM = -110;
    public static final int NAME_ITEM = -111;
    public static final int SEX_ITEM = -112;
    public static final int BIRTHDAY_ITEM = -113;
    public static final int VERIFY_ITEM = -116;
    public static final int CHILD_MGR_ITEM = -118;

    public List<ServiceParseItem> serviceItems;

    @Keep
    public static class ServiceParseItem {
        public String groupName;
        /**
         * Defaults to the remote type, like ServiceGroupsBean.
         */
        public String serviceType = ServiceGroup.TYPE_REMOTE;
        public ServiceGroup.ServiceListBean serviceItem;
    }
}
