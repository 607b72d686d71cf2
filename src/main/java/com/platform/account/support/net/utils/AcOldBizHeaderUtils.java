/*
 * Turns an AcSourceInfo into a map from request header names to values, with the names taken from
 * AcCommHeaderConstants; a header is added only for a field that holds text.
 */
package com.platform.account.support.net.utils;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.data.StringUtil;
import com.platform.account.support.newnet.AcCommHeaderConstants;

import java.util.HashMap;
import java.util.Map;

public class AcOldBizHeaderUtils {
    /**
     * reqSource must be non-null, because its getters are called without a check. A null or empty
     * field produces no entry. For example, a source with only package "com.example.app" and
     * version "1.0" gives a two-entry map, and an all-empty source gives an empty map.
     */
    public static Map<String, String> builderBizHeader(AcSourceInfo reqSource) {
        Map<String, String> bizHeader = new HashMap<>();
        if (!StringUtil.isEmptyOrNull(reqSource.getPackageName())) {
            bizHeader.put(AcCommHeaderConstants.HEADER_BIZ_PACKAGE, StringUtil.nonNullString(reqSource.getPackageName()));
        }
        if (!StringUtil.isEmptyOrNull(reqSource.getAppVersion())) {
            bizHeader.put(AcCommHeaderConstants.HEADER_BIZ_VERSION, StringUtil.nonNullString(reqSource.getAppVersion()));
        }
        if (!StringUtil.isEmptyOrNull(reqSource.getBizAppKey())) {
            bizHeader.put(AcCommHeaderConstants.HEADER_BIZ_APPKEY, StringUtil.nonNullString(reqSource.getBizAppKey()));
        }
        if (!StringUtil.isEmptyOrNull(reqSource.getBizAppId())) {
            bizHeader.put(AcCommHeaderConstants.HEADER_BIZ_APPID, StringUtil.nonNullString(reqSource.getBizAppId()));
        }
        if (!StringUtil.isEmptyOrNull(reqSource.getBizTraceId())) {
            bizHeader.put(AcCommHeaderConstants.HEADER_BIZ_TRACEID, StringUtil.nonNullString(reqSource.getBizTraceId()));
        }
        if (!StringUtil.isEmptyOrNull(reqSource.getAppTraceId())) {
            bizHeader.put(AcCommHeaderConstants.HEADER_APP_TRACEID, StringUtil.nonNullString(reqSource.getAppTraceId()));
        }
        if (!StringUtil.isEmptyOrNull(reqSource.getSdkVersionName())) {
            bizHeader.put(AcCommHeaderConstants.HEADER_BIZ_SDK_VERSION, StringUtil.nonNullString(reqSource.getSdkVersionName()));
        }
        if (!StringUtil.isEmptyOrNull(reqSource.getSdkType())) {
            bizHeader.put(AcCommHeaderConstants.HEADER_BIZ_SDK_TYPE, StringUtil.nonNullString(reqSource.getSdkType()));
        }
        // A new HashMap is built on each call, so a caller may add to it without affecting the
        // headers of other requests.
        return bizHeader;
    }
}
