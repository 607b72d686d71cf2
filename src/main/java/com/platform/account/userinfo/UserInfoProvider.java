/*
 * Exposes user-info features to other modules through an ARouter-registered service. init stores
 * the context that registerListeners later hands to two push handlers, so init has to run first or
 * those handlers receive null. The jump methods only build ARouter routes and navigate from the
 * given context. queryUserInfo reports whether the user-info request result is successful.
 */
package com.platform.account.userinfo;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.auth.AuthBridge;
import com.jalrovik.executor2.ExecutorFactory;
import com.jalrovik.executor2.ExecutorProvider;
import com.jalrovik.push.DeviceCodePushHandler;
import com.jalrovik.push.PushManager;
import com.jalrovik.push.UserInfoChangePushHandler;
import com.jalrovik.userinfo.AcNetRequestHelper;
import com.jalrovik.task.RedPointStore;
import com.jalrovik.trustdevice.TrustDeviceCodePushHandler;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.base.data.AcSourceInfo;

/**
 * 个人信息对外接口
 */
@Route(path = "/user_info/user_info/provider", name = "个人信息对外接口")
public class UserInfoProvider implements IUserInfoProvider {

    public Context context;

    @Override
    public final ExecutorProvider getUserInfoCallback() {
        // A new factory is created on every call.
        return new ExecutorFactory();
    }

    @Override
    public final void registerListeners() {
        PushManager registry = PushManager.Holder.INSTANCE;
        registry.registerHandler(new DeviceCodePushHandler(context));
        registry.registerHandler(new UserInfoChangePushHandler(context));
        // Only the trust-device handler is built without the stored context.
        registry.registerHandler(new TrustDeviceCodePushHandler());
    }

    @Override
    public final void clearCache() {
        // Empties the in-memory red-point store; nothing else is cleared.
        RedPointStore.Holder.INSTANCE.redPoints.clear();
    }

    @Override
    public final void init(Context context) {
        this.context = context;
    }

    @Override
    public final boolean queryUserInfo(AcSourceInfo sourceInfo) {
        // The "webChange" label goes with the request, and the success flag is logged before being
        // returned.
        boolean isQuerySuccess = AcNetRequestHelper.requestUserInfo(sourceInfo, "webChange").isSuccess();
        AuthBridge.logInfoBoolean("net queryUserInfo ，success is ", "UserInfoProvider", isQuerySuccess);
        return isQuerySuccess;
    }

    @Override
    public final void jumpThirdBindList(Context context, String source) {
        ARouter.getInstance().build("/user_info/third_auth_bind").withString("key_source", source).navigation(context);
    }

    @Override
    public final void jumpOnlineDevice(Context context) {
        // The online-device screen opens through the login-security home route, which receives its
        // destination in dl_name.
        ARouter.getInstance().build("/login_security/home").withString("dl_name", "/user_info/device_online")
                .navigation(context);
    }

    @Override
    public final void jumpUserInfo(Context context) {
        ARouter.getInstance().build("/user_info/detail").navigation(context);
    }
}
