/*
 * Maps a network status code to a localized message string: known codes pick specific messages,
 * and any other code falls back to a generic network error title.
 */
package com.platform.account.base.utils;

import android.app.Activity;
import android.content.Context;

import com.platform.account.res.R;

public class AcStringConvertHelper {
    /**
     * 网络请求错误时，获取base类返回的网络状态，将状态码转换为文案提示语
     *
     * @param context   当前页面上下文
     * @param netStatus base类返回的网络状态码
     * @return 状态码对应的提示文案
     */
    public static String getNetStatusMessage(Context context, int netStatus) {
        if (context == null) {
            // A null context is rejected with an exception instead of returning a message.
            throw new RuntimeException("context is null");
        }
        if (context instanceof Activity) {
            // For an Activity, the application context is used to read the strings.
            context = context.getApplicationContext();
        }
        if (0 == netStatus) { //飞行模式.
            return context.getString(R.string.ac_string_cord_network_status_tips_air_plane);
        } else if (1 == netStatus) { //未联网.
            return context.getString(R.string.ac_string_ui_network_status_tips_open_connect);
        } else if (2 == netStatus) {
            return context.getString(R.string.ac_string_network_status_tips_no_connect);
        } else if (3 == netStatus) {
            return context.getString(R.string.ac_string_network_status_tips_no_connect);
        } else if (5 == netStatus) {
            return context.getString(R.string.ac_string_ui_network_status_tips_server_error);
        } else if (4 == netStatus) { //ssl date invalid
            return context.getString(R.string.ac_string_cord_network_status_ssl_date_invalid);
        } else {
            return context.getString(R.string.ac_string_ui_dialog_net_error_title);
        }
    }
}
