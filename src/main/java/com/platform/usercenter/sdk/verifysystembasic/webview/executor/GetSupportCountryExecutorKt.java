/*
 * Names the string keys shared by the country executor's arguments and its fragment-result bundle,
 * and keeps a default Country built from "China", "CN" and "+86". That field is static but not
 * final, so any class in this package can reassign it.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor;

import com.platform.usercenter.sdk.verifysystembasic.data.Country;


public final class GetSupportCountryExecutorKt {
    private static final String CODE_CALLBACK_KEY = "code";
    private static final String COUNTRY_CALLBACK_KEY = "COUNTRY_CALLBACK_KEY";
    private static final String GET_COUNTRY_BY_AREA = "getCountryByArea";
    private static final String IS_LAUNCHER_PAGE_IN_MODAL = "isLauncherPageInModal";
    private static final String IS_LAUNCH_KEY = "IS_LAUNCH_KEY";
    private static final String JS_AREA = "jsArea";
    private static final String MESSAGE_CALLBACK_KEY = "message";
    private static final String OPEN_COUNTRY_LIST_PAGE = "openCountryListPage";
    static Country DEFAULT_COUNTRY = new Country("China","CN","+86");

}
