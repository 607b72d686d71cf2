package com.platform.usercenter.api;

import android.content.Context;
import android.os.Message;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.json.JSONObject;

/**
 * 消息盒子 Provider
 *
 */

public interface IMsgBoxProvider extends IProvider {

    //消息盒子
    void showMsgBox(Context context, String token, String title);

    //消息盒子显隐藏
    void setMsgBoxVisible(Context context, boolean isSubSn);

    //消息盒子清除数据
    void clearMsgBox(Context context);

    //刷新消息盒子
    void refreshMsgBox(Context context);

    //处理消息
    void handleMsgBoxMessage(Message msg, Context context);

    //插入信息
    String insertMessage(Context context, JSONObject msgList);

    //删除信息列表
    String deleteMsgBoxData(Context context, JSONObject msgList);

}
