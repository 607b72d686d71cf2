/*
 * Parses a JSON string into an OtaEntity, converts its user and secondary tables through
 * Transforms.innerEntity, then decrypts each converted record in place with RoomAlgorithm. If any
 * converted account has an empty ssoid, the whole batch is rejected before any record is
 * decrypted. Every outcome is a DecryptResult: the converted data on success, or a message with
 * null data for null input, an empty ssoid or any thrown exception. encrypt uses the interface
 * default.
 */
package com.platform.usercenter.account.storage.datahandle;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import kotlin.ResultKt;
import com.google.gson.Gson;
import com.platform.usercenter.account.storage.datahandle.algorithm.RoomAlgorithm;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.SecondaryTokenInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Result;

/**
 * 将ota解析的数据变成系统账号管理需要的格式，并且进行解密与验签操作
 */
public final class OtaRoomDataHandle implements IDataHandle {

    @Override
    public DecryptResult decrypt(@Nullable String decrypt) {
        DecryptResult result;
        if (decrypt != null) {
            try {
                Result.Companion companion = Result.Companion;
                OtaEntity otaEntity = new Gson().fromJson(decrypt, OtaEntity.class);
                List<OldDbAccountEntity> userTb = otaEntity.getUserTb();
                List<OldSecondary> secondTb = otaEntity.getSecondTb();
                // A missing secondary table becomes an empty list, so innerEntity always gets a
                // non-null second argument; userTb is passed through as it is.
                List secondList = secondTb == null ? new ArrayList<>() : secondTb;
                TransformData dataList = Transforms.INSTANCE.innerEntity(userTb, secondList);
                Iterator<AccountInfo> iterator = dataList.getAccountInfoList().iterator();
                // Checks every account before decrypting any, so one empty ssoid returns a failure
                // with nothing partly decrypted.
                while (iterator.hasNext()) {
                    if (TextUtils.isEmpty(iterator.next().getSsoid())) {
                        return new DecryptResult("OtaAesDataHandle decrypt data error, ssoid is decode fail", null);
                    }
                }
                for (AccountInfo info : dataList.getAccountInfoList()) {
                    RoomAlgorithm.INSTANCE.transDecryptData(info);
                }
                for (SecondaryTokenInfo info : dataList.getSecondaryList()) {
                    RoomAlgorithm.INSTANCE.transDecryptSecondaryData(info);
                }
                // Success path: the record lists, now decrypted in place, go back with a fixed
                // message string.
                return new DecryptResult("decrypt fail:", dataList);
            } catch (Throwable e) {
                Result.Companion companion2 = Result.Companion;
                Object failure = ResultKt.createFailure(e);
                Throwable throwable = (failure instanceof Result.Failure ? ((Result.Failure) failure).exception : null);
                result = (DecryptResult) (throwable != null
                        ? new DecryptResult("OtaAesDataHandle decrypt exception " + throwable.getMessage(), null) : failure);
                if (result != null) {
                    return result;
                }
            }
        }
        result = new DecryptResult("OtaAesDataHandle encrypt data is null", null);
        return result;
    }

    @Override
    @WorkerThread
    public String encrypt(String decrypt) {
        return IDataHandle.DefaultImpls.encrypt(this, decrypt);
    }

    @Override
    public String algorithm() {
        return "OtaAesDataHandle";
    }
}
