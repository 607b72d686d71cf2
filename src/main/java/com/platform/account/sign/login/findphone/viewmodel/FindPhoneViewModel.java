/*
 * Resolves the account name to show for find-phone login. On a network thread it reads the
 * find-phone switch info and picks the ssoid to query. It then asks the server for that ssoid's
 * account name and uploads trace events for the request and its outcome. Finally it posts a
 * LoginSsoIdBean to the mLoginSsoIdBeanLiveData inherited from BaseSsoIdViewModel.
 */
package com.platform.account.sign.login.findphone.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.external.business.findphone.FindPhoneManager;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.sign.AccountFdLoginTrace;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.login.findphone.bean.AcQueryAcNameByIdResponse;
import com.platform.account.sign.login.findphone.repository.FindPhoneRepository;
import com.platform.account.sign.login.ssoid.bean.LoginSsoIdBean;
import com.platform.account.sign.login.ssoid.viewmodel.BaseSsoIdViewModel;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;

/**
 * 找手机
 */
public class FindPhoneViewModel extends BaseSsoIdViewModel {
    private static final String TAG = "FindPhoneViewModel";

    private FindPhoneRepository mRepository;

    public FindPhoneViewModel(Application application) {
        super(application);
        mRepository = new FindPhoneRepository();
    }

    @Override
    public void querySsoIdInfoByAccountId(LoginUserInfoResponse userInfo, AcSourceInfo sourceInfo, String ssoId) {
        // The work runs on the network executor because both the switch lookup and the repository
        // call block. Results are handed back with postValue, which delivers them on the main
        // thread.
        AccountAppExecutors.get().networkThread().execute(() -> {
            // 查找警告根据accountId获取accountName
            FindPhoneSwitchStatusBean findPhoneSwitchInfo =
                    FindPhoneManager.getInstance().getFindPhoneSwitchInfo("fp_vm", sourceInfo, 2000);
            // The switch ssoid takes priority, and the caller's ssoId is only a fallback when it
            // is null or empty. For example, if the switch ssoid is empty and the caller passes
            // "123", the query uses "123".
            String realGuId = findPhoneSwitchInfo.getSsoid();
            if (TextUtils.isEmpty(findPhoneSwitchInfo.getSsoid())) {
                AccountLogUtil.i(TAG, "switchStatus.getSsoid() is null ~~");
                realGuId = ssoId;
            }
            // 一次queryAccountName请求。
            AcTraceManager.getInstance().upload(sourceInfo, AccountFdLoginTrace.fpQueryAcnameRequest());
            AcNetResponse<AcQueryAcNameByIdResponse, Object> netResponse =
                    mRepository.queryAccountNameByAccountId(sourceInfo, AccountStdIdUtil.getDUID(getApplication()), realGuId);
            // Success needs both a successful response and non-null data; if either is missing,
            // the fallback branch below runs.
            boolean result = netResponse.isSuccess() && netResponse.getData() != null;
            {
                // Concatenating with "" turns null into the text "null", so the trace never
                // receives null. As a result, a null switch ssoid and a null caller ssoId compare
                // as the same.
                String realSsoId = "" + findPhoneSwitchInfo.getSsoid();
                String inputSsoid = "" + ssoId;
                // isSame compares the switch ssoid with the caller's input, not with the realGuId
                // actually sent in the query.
                String isSame = String.valueOf(realSsoId.equals(inputSsoid));
                // queryAccountName请求结果上报。
                AcTraceManager.getInstance().upload(sourceInfo, AccountFdLoginTrace.fpQueryAcnameResponse(isSame,
                        realSsoId,
                        inputSsoid,
                        result ? "success" : "fail",
                        "" + netResponse.getCode(),
                        netResponse.getNetMessage()));
            }
            if (!result) {
                AcLGLogger.e(TAG, "queryAccountNameByAccountId fail code =" + netResponse.getCode()
                        + " msg = " + netResponse.getNetMessage()
                        + " Error = " + JsonUtil.toJson(netResponse.getError()));
            } else {
                AcLGLogger.i(TAG, "queryAccountNameByAccountId success");
            }
            // Both branches keep realGuId. On failure the name comes from the locally read switch
            // info instead of the server response.
            if (result) {
                AcQueryAcNameByIdResponse responseBean = netResponse.getData();
                mLoginSsoIdBeanLiveData.postValue(new LoginSsoIdBean(realGuId, responseBean.accountName));
            } else {
                // One bean is posted per call whether the query succeeded or failed, so an
                // observer gets a result in both cases.
                mLoginSsoIdBeanLiveData.postValue(new LoginSsoIdBean(realGuId, findPhoneSwitchInfo.getAccountName()));
            }
        });
    }
}
