/*
 * ARouter provider contract for starting recovery from an Activity with a Bundle and for obtaining
 * a helper that reads recovery records.
 */
package com.platform.usercenter.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.entity.RecoveryRecord;

/**
 * 找回手机的界面
 *
 */

public interface IRecoveryProvider extends IProvider {

    //创建找回手机的界面
    void startRecovery(Activity activity, Bundle bundle);

    //查找找回手机 找回信息
    RecoveryRecordHelper query();

    /**
     * Returned by query(); the String[] from splitRecoveryItems fits the recoveryItems parameter
     * of queryRecoveryRecords.
     */
    interface RecoveryRecordHelper {
        String[] splitRecoveryItems(String ipFindPhoneRecoveryItems);

        RecoveryRecord queryRecoveryRecords(Context context, String[] recoveryItems, String currRegion);
    }
}
