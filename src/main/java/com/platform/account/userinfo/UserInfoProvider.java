package com.platform.account.userinfo;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.auth.AuthBridge;
import com.jalrovik.executor2.ExecutorFactory;
import com.jalrovik.executor2.ExecutorProvider;
import com.jalrovik.push.DeviceCodePushHandler;
import com.jalrovik.push.PushRegistry;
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
    public final ExecutorProvider createInfoProcessor() {
        return new ExecutorFactory();
    }

    @Override
    public final void registerListeners() {
        PushRegistry registry = PushRegistry.Holder.INSTANCE;
        registry.register(new DeviceCodePushHandler(context));
        registry.register(new UserInfoChangePushHandler(context));
        registry.register(new TrustDeviceCodePushHandler());
    }

    @Override
    public final void clearCache() {
        RedPointStore.Holder.INSTANCE.redPoints.clear();
    }

    @Override
    public final void init(Context context) {
        this.context = context;
    }

    @Override
    public final boolean queryUserInfo(AcSourceInfo sourceInfo) {
        boolean isQuerySuccess = AcNetRequestHelper.requestUserInfo(sourceInfo, "webChange").isSuccess();
        AuthBridge.logInfoBoolean("net queryUserInfo ，success is ", "UserInfoProvider", isQuerySuccess);
        return isQuerySuccess;
    }
}
