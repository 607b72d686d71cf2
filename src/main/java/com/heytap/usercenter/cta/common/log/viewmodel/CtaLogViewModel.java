/*
 * Builds an authorization log entry and uploads it, reporting the outcome through LiveData.
 * uploadRemoteCtaLog finds the account provider through ARouter and waits for a token from it. For
 * each token value, it builds a request that holds one record from getAuthorizeRecord: the
 * operation type, the current time, and the URL paths of seven privacy documents read via
 * CtaPrivacyArchives. The request goes to CtaLogRepository, and the response's success flag is
 * written to the LiveData returned to the caller.
 */
package com.heytap.usercenter.cta.common.log.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.app.AppContext;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.json.JsonUtil;
import com.jalrovik.log.Logger2;
import com.heytap.usercenter.cta.common.log.bean.CtaLogOperationType;
import com.heytap.usercenter.cta.common.log.bean.RemoteCtaLogBean;
import com.heytap.usercenter.cta.common.log.repository.CtaLogRepository;
import com.heytap.usercenter.cta.common.privacy.CtaPrivacyArchives;
import com.torlevex.usercenter.api.provider.IPublicAccountProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: Cta Log ViewModel
 */
public class CtaLogViewModel extends ViewModel {
    private static final String TAG = "CtaLogViewModel";

    /**
     * Reads the seven document URLs from the config center at call time and keeps only their path
     * parts via getPath, so an unconfigured URL becomes null in PrivacyVersions; the whole
     * versions object is stored in the record as one JSON string.
     */
    private RemoteCtaLogBean.AuthorizeRecord getAuthorizeRecord(CtaLogOperationType type) {
        CtaPrivacyArchives archives = new CtaPrivacyArchives();
        RemoteCtaLogBean.PrivacyVersions versions = new RemoteCtaLogBean.PrivacyVersions
                (CtaPrivacyArchives.getPath(archives.getAccountPrivacyUrl()),
                        CtaPrivacyArchives.getPath(archives.getPrivacyPolicyUrl()),
                        CtaPrivacyArchives.getPath(archives.getCreditPrivacyUrl()),
                        CtaPrivacyArchives.getPath(archives.getPrivacyPolicySummaryUrl()),
                        CtaPrivacyArchives.getPath(archives.getPersonalInfoListPrivacyUrl()),
                        CtaPrivacyArchives.getPath(archives.getThirdInfoListPrivacyUrl()),
                        CtaPrivacyArchives.getPath(archives.getAppPermissionAndUsePrivacyUrl())
                );

        // The time is milliseconds since the epoch, written as decimal text.
        RemoteCtaLogBean.AuthorizeRecord authorizeRecord = new RemoteCtaLogBean.AuthorizeRecord(
                type, String.valueOf(System.currentTimeMillis()), JsonUtil.toJson(versions));
        return authorizeRecord;
    }

    /**
     * Upload the cta log to the server
     */
    public LiveData<Boolean> uploadRemoteCtaLog(CtaLogOperationType type) {
        MutableLiveData<Boolean> logUploadResult = new MutableLiveData<>();
        IPublicAccountProvider provider = (IPublicAccountProvider) ARouter.getInstance()
                .build("/PublicService/AccountProvider").navigation();
        // With nothing registered under that route, null is returned instead of a LiveData, so
        // callers must check for null before observing.
        if (provider == null) {
            return null;
        }

        // observeForever attaches with no lifecycle owner, so every token value the provider emits
        // runs this whole block again and starts another upload.
        provider.getToken(AppContext.context).observeForever(token -> {
            List<RemoteCtaLogBean.AuthorizeRecord> authorizeRecords = new ArrayList<>();
            authorizeRecords.add(getAuthorizeRecord(type));
            RemoteCtaLogBean.Request request;
            // A null or empty token selects the constructor without a token, so the log is still
            // sent.
            if (!TextUtils.isEmpty(token)) {
                request = new RemoteCtaLogBean.Request(token, authorizeRecords);
            } else {
                request = new RemoteCtaLogBean.Request(authorizeRecords);
            }

            CtaLogRepository ctaLogRepository = new CtaLogRepository();
            // LiveData delivers this callback on the main thread, where setValue may be called; a
            // failed response logs its code and is reported as false.
            ctaLogRepository.uploadCtaLog(request).observeForever(remoteCtaLogBeanResponse -> {
                if (!remoteCtaLogBeanResponse.isSuccess()) {
                    Logger2.error(TAG, "upload failed:" + remoteCtaLogBeanResponse.code);
                }
                logUploadResult.setValue(remoteCtaLogBeanResponse.isSuccess());
            });
        });
        return logUploadResult;
    }
}
