package com.platform.usercenter.uws.view;

import android.webkit.WebView;

import androidx.annotation.DrawableRes;

import com.platform.usercenter.support.eventbus.JSClientTitleEvent;

import org.json.JSONObject;

/**
 * The title bar a page asks for through the "setClientTitle" js call. Colours may come with or
 * without a leading '#'; the observer that applies them adds it.
 */
public class UwsJSSetClientTitleEvent {
    public String title;
    public boolean isNeedBackIcon;
    public String backText;
    public String nextText;
    public boolean isNeedRightIcon;
    public String titleColor;
    public String statusbarTint;
    public String homeAsUpIndicator;
    public String menuTextColor;
    public boolean isCloseIcon;
    public String rightIconID;
    public String backColor;
    public String titleSize;
    public String toolBarBackColor;
    public String nextTextColor;
    public String rightIconColor;
    public String statusBarModel;
    public String navigationBarColor;
    public String statusBarBackColor;
    public int toolbarType;
    public boolean isImmerseNavigation;

    /** Reads the event from the page's call arguments. */
    public static UwsJSSetClientTitleEvent parseJSONObject2Entity(WebView webView, JSONObject data) {
        UwsJSSetClientTitleEvent event = new UwsJSSetClientTitleEvent();
        event.readJson(data);
        return event;
    }

    /** Fills the fields from the page's call arguments; null arguments give the defaults. */
    protected void readJson(JSONObject data) {
        JSONObject json = data == null ? new JSONObject() : data;
        title = json.optString("title", "");
        isNeedBackIcon = json.optBoolean("isNeedBackIcon", true);
        isNeedRightIcon = json.optBoolean("isNeedRightIcon", false);
        nextText = json.optString("nextText", "");
        backText = json.optString("backText", "");
        titleColor = json.optString("titleColor");
        statusbarTint = json.optString("statusbarTint");
        homeAsUpIndicator = json.optString("homeAsUpIndicator");
        menuTextColor = json.optString("menuTextColor");
        isCloseIcon = json.optBoolean("isCloseIcon", false);
        rightIconID = json.optString("rightIconID", "");
        backColor = json.optString("backColor", "");
        titleSize = json.optString("titleSize", "");
        toolBarBackColor = json.optString("toolBarBackColor", "");
        nextTextColor = json.optString("nextTextColor", "");
        rightIconColor = json.optString("rightIconColor", "");
        statusBarModel = json.optString("statusBarModel", "");
        navigationBarColor = json.optString("navigationBarColor", "");
        statusBarBackColor = json.optString("statusBarBackColor", "");
        toolbarType = json.optInt("toolbarType", 0);
        isImmerseNavigation = json.optBoolean("isImmerseNavigation", false);
    }

    public static boolean statusbarToDark(String statusbarTint) {
        return JSClientTitleEvent.statusbarToDark(statusbarTint);
    }

    public static boolean statusbarToLight(String statusbarTint) {
        return JSClientTitleEvent.statusbarToLight(statusbarTint);
    }

    public static boolean needResetHomeAsUpIndicator(String homeAsUpIndicator) {
        return JSClientTitleEvent.needResetHomeAsUpIndicator(homeAsUpIndicator);
    }

    @DrawableRes
    public static int getHomeAsUpIndicator(String homeAsUpIndicator) {
        return JSClientTitleEvent.getHomeAsUpIndicator(homeAsUpIndicator);
    }

    @DrawableRes
    public static int getRigitIconResId(String iconName) {
        return JSClientTitleEvent.getRigitIconResId(iconName);
    }
}
