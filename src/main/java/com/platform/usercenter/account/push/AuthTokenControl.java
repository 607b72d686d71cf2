/*
 * Checks the stored secondary token with the server and acts on the error code it gets back.
 * reqAuth reads the token through AccountInfoHelper and observes the repository result. On an
 * error it either sends the user to re-sign-in while the app is in the foreground, or broadcasts a
 * close intent when the user does not exist. isTokenInvalidate groups the five codes that mean the
 * token or ssoid can no longer be used.
 */
package com.platform.usercenter.account.push;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrovik.app.AppContext;
import com.jalrovik.resource.Resource;
import com.jalrovik.jg.StringHelper;
import com.platform.usercenter.account.push.mvvm.repository.PushDataRepository;
import com.platform.usercenter.account.support.webview.CommonJumpHelper;
import com.platform.usercenter.account.util.ActivityManager;

public class AuthTokenControl {

    // ssoid 不存在
    private static final int SSO_USERID_NOT_EXISTS = 3031;
    // token 不存在
    private static final int SSO_TOKEN_NOT_EXIST = 3040;
    // token 过期
    private static final int SSO_TOKEN_EXPIRED = 3041;
    // 用户中心token过期
    private static final int RESULT_ERROR_USER_TOKEN_EXPIRED = 12423;
    // 用户中心token过期
    private static final int SSO_TOKEN_EXPIRED_NEW = 20010;
    // 用户不存在
    private static final int RESULT_ERROR_USER_NOT_EXISTS = 3005;

    /**
     * The action string is built from the brand helper when the class loads. Receivers must
     * register this exact string with LocalBroadcastManager to get the close signal.
     */
    static final String BROADCAST_APP_CLOSE = "com." + StringHelper.getGreenBrand() + ".usercenter.intent.close";

    /**
     * 校验token有效性：token无效且应用在前台时跳转重新登录；用户不存在时发送关闭广播
     */
    public static void reqAuth(boolean isNeedRefreshToken) {
        // The token is null when no account is stored, and it is passed to checkTokenValid as it
        // is.
        String token = AccountInfoHelper.getToken(AppContext.context, "");
        // observeForever attaches the observer with no lifecycle owner, so the callback runs on
        // each resource emitted, whatever the state of any screen.
        PushDataRepository.checkTokenValid(token).observeForever(resource -> {
            // Statuses that are not errors, such as success, fall through and nothing is done.
            if (Resource.isError(resource.status)) {
                if (isTokenInvalidate(resource.code)) {
                    // token无效，则去重新登录
                    // 如果应用在前台，跳转到登录页登录
                    // 如果应用在后台，则不处理
                    if (ActivityManager.isForgroundApp()) {
                        CommonJumpHelper.jumpToReSignin(AppContext.context, "");
                    }
                } else if (resource.code == RESULT_ERROR_USER_NOT_EXISTS) {
                    LocalBroadcastManager manager = LocalBroadcastManager.getInstance(AppContext.context);
                    Intent intent = new Intent(BROADCAST_APP_CLOSE);
                    manager.sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * 判断token是否无效状态
     */
    public static boolean isTokenInvalidate(int errorCode) {
        boolean invalidate;
        // For example, code 3041 returns true, while 3005 or any code not listed returns false.
        invalidate = (SSO_USERID_NOT_EXISTS == errorCode
                || SSO_TOKEN_NOT_EXIST == errorCode
                || SSO_TOKEN_EXPIRED == errorCode
                || RESULT_ERROR_USER_TOKEN_EXPIRED == errorCode
                || SSO_TOKEN_EXPIRED_NEW == errorCode
        );
        return invalidate;
    }
}
