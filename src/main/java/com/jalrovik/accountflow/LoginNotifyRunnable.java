/*
 * Delivers a login or registration outcome to another process through an IpcSession. run first
 * lets LoginNotifyHelper.checkOverseaAuth replace the chain error. It then attaches an
 * IpcResultListener bound to the given LiveData. Last, it wraps the activity and the resulting
 * error in AcLoginProcessData and pushes that to the session.
 */
package com.jalrovik.accountflow;

import android.content.Context;

import com.jalrovik.ipc.IpcSession;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.log.AcLogger;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.ipc.beans.AcLoginProcessData;

/**
 * 通过进程通道发送登录流程结果
 */
public final class LoginNotifyRunnable implements Runnable {

    public final Context context;
    public final LoginRegisterChainError chainError;
    public final String sourceTag;
    public final IpcSession subject;
    public final MutableLiveData<Boolean> liveData;
    public final AccountSignInBaseActivity activity;

    public LoginNotifyRunnable(Context context, LoginRegisterChainError chainError, String sourceTag,
                               IpcSession subject, MutableLiveData<Boolean> liveData, AccountSignInBaseActivity activity) {
        this.context = context;
        this.chainError = chainError;
        this.sourceTag = sourceTag;
        this.subject = subject;
        this.liveData = liveData;
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoginRegisterChainError innerChainError = chainError;
        // The error sent on is the one returned by checkOverseaAuth, not the constructor's.
        innerChainError = LoginNotifyHelper.checkOverseaAuth(context, innerChainError, sourceTag);
        // 先注册结果监听，再通过 Subject 发送进程数据
        subject.listeners.add(new IpcResultListener(liveData));
        // Each run adds a new listener to the session list, so running this task twice leaves two
        // listeners writing the same LiveData.
        AcLoginProcessData processData = new AcLoginProcessData(activity, innerChainError);
        AcLogger.info("AcLoginNotifyHelper", "notifyIpcProcessResult onNext");
        subject.onProcessData(processData);
    }

}
