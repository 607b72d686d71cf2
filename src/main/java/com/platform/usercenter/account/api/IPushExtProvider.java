/*
 * ARouter provider contract that inserts or deletes message-box data from JSONObject parameters,
 * each call returning a string.
 */
package com.platform.usercenter.account.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.json.JSONObject;

public interface IPushExtProvider extends IProvider {
    String insertMessage(Context context, JSONObject params);

    String deleteMsgBoxData(Context context, JSONObject params);
}
