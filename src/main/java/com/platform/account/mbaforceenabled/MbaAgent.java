/*
 * Static entry point for recovery: one method checks whether a link needs recovery and the other
 * starts recovery, both delegating to RecoveryManager.
 */
package com.platform.account.mbaforceenabled;

import android.content.Context;

import com.platform.account.mbaforceenabled.entity.RecoverParam;
import com.platform.account.mbaforceenabled.recovery.RecoveryManager;

public class MbaAgent {

    /**
     * 判断是否需要恢复的链接
     * @param link 协议链接
     * @return true需要恢复
     */
    public static boolean isRecoverLink(String link){
        return RecoveryManager.isRecoverLink(link);
    }

    /**
     * The flag is passed on unchanged to the shared RecoveryManager instance.
     */
    public static void recover(final Context context, RecoverParam params, final IResultCallback callback, boolean flag){
        RecoveryManager.getInstance().recover(context, params, callback,flag);
    }




}
