package com.platform.usercenter.msgbox.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalrovik.db.MessageBoxDbHelper;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.support.BroadcastHelper;
import com.platform.usercenter.msgbox.entity.MessageEntity;
import com.platform.usercenter.msgbox.entity.MsgBoxTransferEnity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the message box in this process: inserts a message given as a {@link MsgBoxTransferEnity}
 * JSON and deletes the message of a tag and package name. Each call answers with a JSON text
 * {"code":0|-1,"msg":...}; a change is announced to Settings with uc.action.messagebox.DATA_CHANGED.
 */
public class MsgBoxService {

    private static final String TAG = "MsgBoxService";

    public String insert(Context context, String entityJson, int configVersion, boolean notifyChange) {
        MsgBoxTransferEnity transfer;
        try {
            transfer = new Gson().fromJson(entityJson, MsgBoxTransferEnity.class);
        } catch (Exception e) {
            Logger2.error(TAG, e);
            transfer = null;
        }
        if (transfer == null || TextUtils.isEmpty(transfer.businessType)) {
            return result(-1, "entity is empty");
        }
        MessageEntity entity = new MessageEntity();
        entity.tag = transfer.businessType;
        entity.packageName = transfer.businessPackage;
        entity.message = transfer.content;
        entity.title = transfer.title;
        entity.pBtn = transfer.rightButtonName;
        entity.ignoreBtn = transfer.leftButtonName;
        entity.messageBoxId = transfer.messageBoxId;
        entity.createTime = transfer.createTime;
        entity.strategy = transfer.strategy;
        entity.once = transfer.once;
        entity.cancelable = transfer.cancelable;
        entity.priority = transfer.priority;
        if (transfer.linkDetails != null && !transfer.linkDetails.isEmpty() && transfer.linkDetails.get(0) != null) {
            entity.pOperate = transfer.linkDetails.get(0).linkUrl;
            entity.linkType = transfer.linkDetails.get(0).linkType;
            entity.linkPackageName = transfer.linkDetails.get(0).packageName;
        }
        if (transfer.i18nResources != null && !transfer.i18nResources.isEmpty() && transfer.i18nResources.get(0) != null) {
            entity.languageTag = transfer.i18nResources.get(0).languageTag;
        }
        MessageBoxDbHelper.getInstance(context).insert(entity);
        if (notifyChange) {
            sendDataChanged(context);
        }
        return result(0, "success");
    }

    public String delete(Context context, String json) {
        String tag;
        String packageName;
        try {
            JSONObject object = new JSONObject(json);
            tag = object.optString("tag");
            packageName = object.optString("packageName");
        } catch (JSONException e) {
            return result(-1, "entity is empty");
        }
        if (TextUtils.isEmpty(tag)) {
            return result(-1, "entity is empty");
        }
        if (MessageBoxDbHelper.getInstance(context).delete(tag, packageName) > 0) {
            sendDataChanged(context);
        }
        return result(0, "success");
    }

    @SuppressLint("WrongConstant")
    private static void sendDataChanged(Context context) {
        Intent intent = new Intent("uc.action.messagebox.DATA_CHANGED");
        intent.setPackage("com.android.settings");
        BroadcastHelper.sendBroadcast(context, intent);
    }

    private static String result(int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
        } catch (JSONException e) {
            Logger2.error(TAG, e);
        }
        return json.toString();
    }
}
