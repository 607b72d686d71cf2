/*
 * Parses a JSON string into an OtaEntity and, for each account row, verifies or decodes the auth
 * token, ssoid and country with TokenVerifyUtil, then converts both tables through
 * Transforms.innerEntity. Rows are changed in place. An auth token that is empty after decoding
 * ends the call with a failure. An empty ssoid is reported and replaced by a placeholder, so
 * conversion can continue. Every outcome is a DecryptResult, and null input or any thrown
 * exception gives a message with null data.
 */
package com.platform.usercenter.account.storage.datahandle;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import kotlin.ResultKt;
import com.jalrovik.log.Logger2;
import com.platform.account.base.utils.security.UCXor8Util;
import com.jalrovik.trace.TraceReporter;
import com.google.gson.Gson;
import com.platform.usercenter.account.base.StorageTechnologyTrace;
import com.platform.usercenter.account.storage.datahandle.algorithm.TokenVerifyUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;

/**
 * 将ota解析的数据变成系统账号管理需要的格式，并且进行解密与验签操作
 */
public final class OtaSqliteDataHandle implements IDataHandle {

    @Override
    public DecryptResult decrypt(@Nullable String decrypt) {
        DecryptResult result;
        if (decrypt != null) {
            try {
                Result.Companion companion = Result.Companion;
                OtaEntity otaEntity = new Gson().fromJson(decrypt, OtaEntity.class);
                // Gson returns null for empty JSON input; the message carries the input passed
                // through UCXor8Util rather than the raw text.
                if (otaEntity == null) {
                    return new DecryptResult("OtaSqliteDataHandle data is " + UCXor8Util.encrypt(decrypt), null);
                }
                List<OldDbAccountEntity> userTb = otaEntity.getUserTb();
                List<OldSecondary> secondTb = otaEntity.getSecondTb();
                if (secondTb == null) {
                    secondTb = new ArrayList<>();
                }
                //进行解密和解码
                TokenVerifyUtil tokenVerifyUtil = new TokenVerifyUtil();
                // userTb has no null check, so a missing user table throws and ends in the
                // exception branch.
                for (OldDbAccountEntity accountEntity : userTb) {
                    String authToken = accountEntity.getAuthToken();
                    String ssoid = accountEntity.getSsoid();
                    // Tokens already recognised as unencrypted are left alone together with their
                    // ssoid and country. Otherwise all three fields are decoded, the country using
                    // the utility's fixed decode count.
                    if (!tokenVerifyUtil.isUnencryptedToken(authToken)) {
                        accountEntity.setAuthToken(tokenVerifyUtil.verifyOrDecodeToken(authToken));
                        accountEntity.setSsoid(tokenVerifyUtil.verifyOrDecodeSSOID(ssoid));
                        accountEntity.setCountry(tokenVerifyUtil.decodeContentByCount(accountEntity.getCountry(),
                                tokenVerifyUtil.getVERIFY_DECODE_TOKEN_COUNT()));
                    }
                    // One auth token that decodes to empty fails the whole batch, including rows
                    // already processed.
                    if (TextUtils.isEmpty(accountEntity.getAuthToken())) {
                        return new DecryptResult("OtaSqliteDataHandle decrypt data error, authToken is decode fail", null);
                    }
                    //ssoid 新老版本有出入，但是统一要求不能为空
                    if (TextUtils.isEmpty(accountEntity.getSsoid())) {
                        Logger2.warn("OtaSqliteDataHandle", "ssoid is null or empty " + ssoid);
                        //有密文但是解不出来，主动上报异常
                        if (!TextUtils.isEmpty(ssoid)) {
                            TraceReporter.TrackerHelper.upload(StorageTechnologyTrace.ssoidException(
                                    "ssoid decode fail", "OtaSqliteDataHandle"));
                        }
                        accountEntity.setSsoid("DEFAULT_SSOID");
                    }
                }
                // innerEntity receives the rows as modified in place above.
                return new DecryptResult("decrypt fail:", Transforms.INSTANCE.innerEntity(userTb, secondTb));
            } catch (Throwable e) {
                Result.Companion companion2 = Result.Companion;
                Object failure = ResultKt.createFailure(e);
                Throwable throwable = (failure instanceof Result.Failure ? ((Result.Failure) failure).exception : null);
                if (throwable != null) {
                    failure = new DecryptResult("OtaSqliteDataHandle decrypt exception " + throwable.getMessage(), null);
                }
                result = (DecryptResult) failure;
                if (result != null) {
                    return result;
                }
            }
        }
        result = new DecryptResult("OtaSqliteDataHandle encrypt data is null", null);
        return result;
    }

    @Override
    @WorkerThread
    public String encrypt(String decrypt) {
        return IDataHandle.DefaultImpls.encrypt(this, decrypt);
    }

    @Override
    public String algorithm() {
        return "OtaSqliteDataHandle";
    }
}
