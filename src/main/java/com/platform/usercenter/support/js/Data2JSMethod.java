/*
 * Bridges a JS request for country calling-code data to native code and sends a Country back to
 * the page as JSON. getCountryCallingCode reads flags from the request and either looks up a
 * country by area or opens a country selection page. Both paths first register a one-shot local
 * broadcast receiver for the country reply, then post a command to the supplied Handler. The
 * receiver turns the Country into a name, language and mobilePrefix object and passes it to the JS
 * callback as a success.
 */
package com.platform.usercenter.support.js;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Keep;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.jalrovik.log.Logger2;
import com.jalrovik.account.id.AgeUtils;
import com.platform.account.base.data.Country;
import com.platform.usercenter.webview.jsbridge.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS调取账号数据的方法示例
 *
 */
@Keep
public class Data2JSMethod {
    /**
     * Serves as both the broadcast action and the extra key under which the Country parcelable is
     * read.
     */
    public static final String BROADCAST_INTENT_RESULT_COUNTRY = "RECEIVE_DEFAULT_COUNTRY";
    /**
     * Boolean extra on the reply; when true, no result reaches JS but the receiver is still
     * removed.
     */
    public static final String BROADCAST_INTENT_RESULT_CANCELED = "RESULT_CANCELED";
    /**
     * Handler message codes: 946 opens the selection page, 947 carries an area to look up.
     */
    public static final int COMMAND_START_SELECT_COUNTRYCODE = 946;
    public static final int COMMAND_END_SELECT_COUNTRYCODE = 947;
    public static final String TAG = "Data2JSMethod";

    /**
     * 提供给JS调用的提供获取区号的API
     */
    public static void getCountryCallingCode(final WebView webView, final JSONObject json,
            final JsCallback jsCallback, final Handler handler) {
        // A null request returns at once and the callback is never invoked.
        if (json == null) {
            return;
        }
        // Missing flags read as false, so a request with neither flag set does nothing.
        boolean openCountryListPage = json.optBoolean("openCountryListPage");
        boolean getCountryByArea = json.optBoolean("getCountryByArea");
        boolean isLauncherPageInModal = json.optBoolean("isLauncherPageInModal");
        String jsArea = json.optString("jsArea");//获取国家
        // Area lookup takes precedence: with both flags true, no page is opened.
        if (getCountryByArea) {
            // optString gives an empty string for a missing key, so the region from AgeUtils is
            // used instead.
            if (TextUtils.isEmpty(jsArea)) {
                getCountry(webView.getContext(), AgeUtils.getRegion(), jsCallback, handler);
            } else {
                getCountry(webView.getContext(), jsArea, jsCallback, handler);
            }
        } else if (openCountryListPage) {
            startSelectCountryCodePage(webView.getContext(), isLauncherPageInModal, jsCallback, handler);
        }
    }

    /**
     * Registers the reply receiver before sending the message, so a reply produced in response to
     * it finds the receiver in place.
     */
    private static void getCountry(Context context, String region, final JsCallback jsCallback, Handler handler) {
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Compared ignoring case, alongside the filter registered below.
                        if (BROADCAST_INTENT_RESULT_COUNTRY.equalsIgnoreCase(intent.getAction())) {
                            if (!intent.getBooleanExtra(BROADCAST_INTENT_RESULT_CANCELED, false)) {
                                try {
                                    // Exceptions from the cast or delivery are logged so they do
                                    // not escape onReceive.
                                    deliverCountry((Country) intent.getParcelableExtra(BROADCAST_INTENT_RESULT_COUNTRY), jsCallback);
                                } catch (Exception e) {
                                    Logger2.e(TAG, e);
                                }
                            }
                            // Runs for both delivered and cancelled replies, making each receiver
                            // handle a single reply.
                            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                        }
                    }
                }, new IntentFilter(BROADCAST_INTENT_RESULT_COUNTRY));

        // Sends the close command, not the open one, with the area to look up; the country reply
        // is expected from the broadcast registered above.
        final Message message = handler.obtainMessage(COMMAND_END_SELECT_COUNTRYCODE);
        message.getData().putString("EXTRA_REGION", region);
        handler.sendMessage(message);//关闭区号
    }

    /**
     * Same reply handling as getCountry, but the user picks the country on the page.
     */
    private static void startSelectCountryCodePage(final Context context, boolean presentModal, final JsCallback jsCallback, Handler handler) {
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (BROADCAST_INTENT_RESULT_COUNTRY.equalsIgnoreCase(intent.getAction())) {
                            if (!intent.getBooleanExtra(BROADCAST_INTENT_RESULT_CANCELED, false)) {
                                try {
                                    deliverCountry((Country) intent.getParcelableExtra(BROADCAST_INTENT_RESULT_COUNTRY), jsCallback);
                                } catch (Exception e) {
                                    Logger2.e(TAG, e);
                                }
                            }
                            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                        }
                    }
                }, new IntentFilter(BROADCAST_INTENT_RESULT_COUNTRY));
        final Message message = handler.obtainMessage(COMMAND_START_SELECT_COUNTRYCODE);
        // Tells the handler whether to present the page modally.
        message.getData().putBoolean("EXTRA_OPEN_IN_MODAL", presentModal);
        handler.sendMessage(message);// 打开落地页
    }


    private static void setCountryJSCallback(Country country, JsCallback jsCallback) {
        // A null Country, for example a missing extra, sends nothing to JS.
        if (country != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("name", country.name);
                jsonObject.put("language", country.language);
                jsonObject.put("mobilePrefix", country.mobilePrefix);
                // The first flag marks the result as a success.
                JsCallback.invokeCallback(jsCallback, true, jsonObject, null);
            } catch (JSONException e) {
                // On a JSON error only a log entry is written and JS gets no reply.
                Logger2.error(e);
            }
        }
    }

    /**
     * 响应LocalBroadCast返回的国家对象
     */
    public static void deliverCountry(final Country country, final JsCallback jsCallback) {
        // 通知 H5 返回结果
        setCountryJSCallback(country, jsCallback);
    }

}
