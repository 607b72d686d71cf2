/*
 * Fans each account event out to a fixed list of broadcast senders: every public send method walks
 * the shared list in registration order and forwards its arguments unchanged to the matching
 * method on each sender. Callers make one call per event rather than one per sender. The list is
 * filled once in the static initializer and never modified afterwards, so all send methods share
 * the same eight senders.
 */
package com.platform.account.support.broadcast;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.platform.account.support.broadcast.actions.AcBaseBroadcastAction;
import com.platform.account.support.broadcast.actions.AcBasicSdkBroadcastAction;
import com.platform.account.support.broadcast.actions.AcCloudAppsBroadcastAction;
import com.platform.account.support.broadcast.actions.AcGlobalComponentBroadcastAction;
import com.platform.account.support.broadcast.actions.AcMsgBoxBroadcastAction;
import com.platform.account.support.broadcast.actions.AcOnPlusAuthBroadcastAction;
import com.platform.account.support.broadcast.actions.AcOnPlusOwnBroadcastAction;
import com.platform.account.support.broadcast.actions.AcRealNameVerifyAction;
import com.platform.account.support.broadcast.actions.AcSecurityBroadcastAction;
import com.platform.account.support.broadcast.beans.AcBroadcastLoginResult;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class AcBroadcastUtils {

    /**
     * 用户信息变更的消息广播类型
     */
    public static final String MSG_BROADCAST_TYPE_UPDATE_USER = "MSG_BROADCAST_TYPE_UPDATE_USER";

    /**
     * 消息盒子变更的消息广播类型
     */
    public static final String MSG_BROADCAST_TYPE_UPDATE_BOX = "MSG_BROADCAST_TYPE_UPDATE_BOX";

    /**
     * 所有广播发送方式，每次发送时依次调用
     */
    private static final List<AcBaseBroadcastAction> BROADCAST_ACTIONS = new ArrayList<>();

    static {
        // The order added here is the delivery order for every send method, and a sender added
        // here receives every event type, since each loop forwards to all entries.
        BROADCAST_ACTIONS.add(new AcBasicSdkBroadcastAction());
        BROADCAST_ACTIONS.add(new AcCloudAppsBroadcastAction());
        BROADCAST_ACTIONS.add(new AcGlobalComponentBroadcastAction());
        BROADCAST_ACTIONS.add(new AcOnPlusOwnBroadcastAction());
        BROADCAST_ACTIONS.add(new AcOnPlusAuthBroadcastAction());
        BROADCAST_ACTIONS.add(new AcSecurityBroadcastAction());
        BROADCAST_ACTIONS.add(new AcMsgBoxBroadcastAction());
        BROADCAST_ACTIONS.add(new AcRealNameVerifyAction());
    }

    /**
     * 通过广播发送登录结果
     * 
     * @param context 上下文
     * @param componentPkgName 需要接收登录结果的目标包名
     * @param result 登录结果实体类
     */
    public static void sendLoginResult(Context context, String componentPkgName,
            @NonNull AcBroadcastResult<AcBroadcastLoginResult> result) {
        // Nothing here catches exceptions, so a sender that throws stops the loop and later
        // senders in the list do not get this result.
        for (AcBaseBroadcastAction action : BROADCAST_ACTIONS) {
            action.sendLoginResult(context, componentPkgName, result);
        }
    }

    /**
     * 用户退出登录之后通过广播发送登出事件
     * 
     * @param context 上下文
     * @param isCleanData 是否需要清除数据
     */
    public static void sendLogoutResult(@NonNull Context context, boolean isCleanData) {
        // isCleanData is only forwarded to each sender; this method clears nothing itself.
        for (AcBaseBroadcastAction action : BROADCAST_ACTIONS) {
            action.sendLogoutResult(context, isCleanData);
        }
    }

    /**
     * 发送消息中心变更广播
     * 
     * @param context 上下文
     * @param msgBoxType {@link MsgBroadcastType}
     */
    public static void sendMsgBoxBroadCast(@NonNull Context context, String msgBoxType) {
        // msgBoxType is not checked against the two MSG_BROADCAST_TYPE constants here, so any
        // string reaches the senders.
        for (AcBaseBroadcastAction action : BROADCAST_ACTIONS) {
            action.sendMsgBoxBroadCast(context, msgBoxType);
        }
    }

    /**
     * 发送 app+ 授权结果
     * 
     * @param context 上下文
     * @param componentPkgName 包名
     * @param uniToken 统一认证UniToken
     * @param result 结果信息
     */
    public static void sendOnPlusAuthResult(@NonNull Context context,
            @NonNull String componentPkgName, @NonNull String uniToken,
            @NonNull AcBroadcastResult<String> result) {
        // The same uniToken and result objects reach each sender in list order.
        for (AcBaseBroadcastAction action : BROADCAST_ACTIONS) {
            action.sendOnPlusAuthResult(context, componentPkgName, uniToken, result);
        }
    }

    /**
     * 通知应用，app+ 转化账号成功
     * 
     * @param context 上下文
     * @param componentPkgName 包名
     * @param result 登录信息
     */
    public static void sendOnPlusConvertSuccess(@NonNull Context context,
            @NonNull String componentPkgName,
            @NonNull AcBroadcastResult<AcBroadcastLoginResult> result) {
        // Takes the same login-result type as sendLoginResult but is routed to each sender's
        // sendOnPlusConvertSuccess.
        for (AcBaseBroadcastAction action : BROADCAST_ACTIONS) {
            action.sendOnPlusConvertSuccess(context, componentPkgName, result);
        }
    }

    /**
     * 发送实名认证结果广播
     * 
     * @param context 上下文
     * @param componentPkgName 包名
     * @param result 认证结果信息
     */
    public static void sendRealNameVerifyBroadcast(@NonNull Context context,
            @NonNull final String componentPkgName, @NonNull final String result) {
        // Here the result is a plain string rather than an AcBroadcastResult and is forwarded
        // unchanged.
        for (AcBaseBroadcastAction action : BROADCAST_ACTIONS) {
            action.sendRealNameVerifyBroadcast(context, componentPkgName, result);
        }
    }

    /**
     * 发送安全操作成功后的广播
     *
     * @param context 上下文
     * @param param 扩展数据
     * @param fromInnerActivity 是否是从内部页面发起
     */
    public static void sendSecurityOperateSuccess(@NonNull Context context,
            @NonNull Bundle param, boolean fromInnerActivity) {

        // Every sender receives the same Bundle instance, so a change one sender makes to it is
        // visible to senders later in the list.
        for (AcBaseBroadcastAction action : BROADCAST_ACTIONS) {
            action.sendSecurityOperateSuccess(context, param, fromInnerActivity);
        }
    }

    /**
     * 发送token刷新结果
     * 
     * @param context 上下文
     * @param componentPkgName 包名
     * @param tokenType token 类型
     * @param result 处理结果
     */
    public static void sendTokenRefreshResult(@NonNull Context context,
            @NonNull String componentPkgName, String tokenType,
            @NonNull AcBroadcastResult<String> result) {
        // tokenType is not marked @NonNull, so a null value is passed through to the senders.
        for (AcBaseBroadcastAction action : BROADCAST_ACTIONS) {
            action.sendTokenRefreshResult(context, componentPkgName, tokenType, result);
        }
    }

    /**
     * 用户信息变更通知
     * 
     * @param context 上下文
     */
    public static void sendUserInfoChange(@NonNull Context context) {
        // Only the context is forwarded; senders receive no details of what changed.
        for (AcBaseBroadcastAction action : BROADCAST_ACTIONS) {
            action.sendUserInfoChange(context);
        }
    }

    /**
     * 消息中心变更广播的类型：
     * {@link #MSG_BROADCAST_TYPE_UPDATE_USER} 或 {@link #MSG_BROADCAST_TYPE_UPDATE_BOX}
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MsgBroadcastType {
    }
}
