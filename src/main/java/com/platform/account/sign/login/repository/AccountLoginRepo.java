/*
 * Runs the synchronous network requests for login and registration: check, valid, complete,
 * sending a verification code, and exchanging a ticket for a token. Each method builds its
 * headers, blocks on one request and turns the response into a result object. An unsuccessful
 * response becomes a formatted chain error from createFormatRspError. A successful response with
 * null data becomes a fixed data-null error, except in sendValidCode. Otherwise the result is
 * success with the data. Two methods have side effects beyond their result: check stores the
 * server's country code as the region on the shared AcAppNetManager singleton, and ticket2Token
 * saves the login type id in preferences.
 */
package com.platform.account.sign.login.repository;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.platform.account.base.BizAgent;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.sign.chain.check.bean.CaptchaData;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckBean;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckData;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckResult;
import com.platform.account.sign.chain.check.bean.OPUpdateData;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteBean;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteData;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteResult;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeData;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeRequestResult;
import com.platform.account.sign.chain.token.bean.TicketLoginBean;
import com.platform.account.sign.chain.token.bean.TicketLoginResult;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidBean;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidData;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.token.manager.api.bean.AcTicket2TokenResponse;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class AccountLoginRepo {
    private static final String TAG = "AccountLoginRepo";

    /**
     * Builds a new mutable HashMap on each call, so a caller such as check can overwrite entries
     * without affecting other requests. The validation method header is always set. The validation
     * type header is added only when issuer is non-empty, so both null and "" leave it out. DUID
     * and OUID are read from the application context at call time.
     */
    private Map<String, String> createLoginRegisterHeader(String loginTypeId, String issuer) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Validation-Method", loginTypeId);
        if (!TextUtils.isEmpty(issuer)) {
            header.put("X-Validation-Type", issuer);
        }
        header.put("X-Sys-DUID",
                AccountStdIdUtil.getDUID(BizAgent.getInstance().getAppContext()));
        header.put("X-Sys-OUID",
                AccountStdIdUtil.getOUID(BizAgent.getInstance().getAppContext()));
        return header;
    }

    /**
     * Blocks the calling thread until the request finishes, because retrofitCallSync waits for the
     * response. A failed result carries the formatted error and may also carry update or captcha
     * data. A successful result wraps the server's check data.
     */
    @WorkerThread
    public LoginRegisterCheckResult check(String deviceId,
                                          ILoginRegisterStartParam startParam,
                                          String loginTypeId,
                                          String issuer,
                                          LoginRegisterCheckBean checkBean) {
        AcLGLogger.i(TAG, startParam, "check request loginRegisterTypeId:" + loginTypeId + ", validType:" + issuer);
        Map<String,String> loginRegisterCheckHeader = createLoginRegisterHeader(loginTypeId, issuer);
        // the given device id replaces the default DUID header
        loginRegisterCheckHeader.put("X-Sys-DUID", deviceId);
        Call<AcNetResponse<LoginRegisterCheckData, Object>> call = AcAppNetManager.getInstance()
                .getAcNetRequestService(LoginRegisterNetService.class)
                .check(loginRegisterCheckHeader, checkBean);
        AcNetResponse<LoginRegisterCheckData, Object> rsp = AcAppNetManager.getInstance().retrofitCallSync(call,
                startParam.getSourceInfo().getSourceInfo());
        if (!rsp.isSuccess()) {
            LoginRegisterChainError error = createFormatRspError(LoginRegisterErrorConstants.LOGIN_CHECK_HTTP_FAIL, rsp);
            AcLGLogger.e(TAG, startParam, "check rsp fail " + error);
            LoginRegisterCheckResult result = new LoginRegisterCheckResult(error);
            // Error details are attached even though the result is a failure, so a caller can
            // still read update or captcha data from it.
            parseCheckErrorData(startParam, result, rsp);
            return result;
        }
        LoginRegisterCheckData loginRegisterCheckData = rsp.getData();
        if (loginRegisterCheckData == null) {
            AcLGLogger.e(TAG, startParam, "check loginRegisterCheckData is null");
            return new LoginRegisterCheckResult(LoginRegisterErrorConstants.LOGIN_CHECK_HTTP_DATA_NULL);
        }
        LoginRegisterCheckResult loginRegisterCheckResult = new LoginRegisterCheckResult(LoginRegisterErrorConstants.SUCCESS, loginRegisterCheckData);
        // The region is set only when the country code is non-empty. The setting lives on the
        // AcAppNetManager singleton, so it outlasts this call. A missing code leaves any earlier
        // region in place.
        if (!TextUtils.isEmpty(loginRegisterCheckData.getCountryCode())) {
            AcLGLogger.i(TAG, startParam, "check setRegion " + loginRegisterCheckData.getCountryCode());
            AcAppNetManager.getInstance().setRegion(loginRegisterCheckData.getCountryCode());
        }
        AcLGLogger.i(TAG, startParam, "check success");
        return loginRegisterCheckResult;
    }

    /**
     * The error payload has no fixed type, so it is converted by serializing it to JSON and
     * deserializing into the target bean. Any response code other than the two handled ones leaves
     * the result unchanged, as does a missing error or error payload.
     */
    private void parseCheckErrorData(ILoginRegisterStartParam startParam,
                                     LoginRegisterCheckResult result,
                                     AcNetResponse<LoginRegisterCheckData, Object> rsp) {
        if (rsp.getError() == null || rsp.getError().getErrorData() == null) {
            AcLGLogger.i(TAG, startParam, "parseCheckErrorData error == null");
            return;
        }
        // 101000: forced update required, 101001: captcha required
        if (rsp.getCode() == 101000) {
            String strErrorData = JsonUtil.toJson(rsp.getError().getErrorData());
            // The parsed bean may be null if conversion fails; it is stored on the result either
            // way.
            OPUpdateData opUpdateData = JsonUtil.stringToClass(strErrorData, OPUpdateData.class);
            result.setOpUpdateErrorData(opUpdateData);
            AcLGLogger.w(TAG, startParam, "parseCheckErrorData opUpdateData: " + opUpdateData);
        } else if (rsp.getCode() == 101001) {
            String strErrorData = JsonUtil.toJson(rsp.getError().getErrorData());
            CaptchaData captchaData = JsonUtil.stringToClass(strErrorData, CaptchaData.class);
            result.setCaptchaData(captchaData);
            // Only whether the captcha data parsed as non-null is logged, not the data itself.
            AcLGLogger.w(TAG, startParam, "parseCheckErrorData captchaData!=null:" + (captchaData != null));
        }
    }

    /**
     * Sends no extra headers, unlike check and valid. It uses the same blocking call, so it must
     * not run on the main thread either. Success requires non-null completion data.
     */
    public LoginRegisterCompleteResult complete(ILoginRegisterStartParam startParam,
                                                LoginRegisterCompleteBean loginRegisterCompleteBean) {
        Call<AcNetResponse<LoginRegisterCompleteData, Object>> call = AcAppNetManager.getInstance()
                .getAcNetRequestService(LoginRegisterNetService.class)
                .complete(loginRegisterCompleteBean);
        AcNetResponse<LoginRegisterCompleteData, Object> rsp = AcAppNetManager.getInstance().retrofitCallSync(call,
                startParam.getSourceInfo().getSourceInfo());
        if (!rsp.isSuccess()) {
            LoginRegisterChainError error = createFormatRspError(LoginRegisterErrorConstants.LOGIN_COMPLETE_HTTP_FAIL, rsp);
            AcLGLogger.e(TAG, startParam, "complete rsp fail " + error);
            return new LoginRegisterCompleteResult(error);
        }
        LoginRegisterCompleteData loginRegisterCompleteData = rsp.getData();
        if (loginRegisterCompleteData == null) {
            AcLGLogger.e(TAG, startParam, "complete loginRegisterCompleteData is null");
            return new LoginRegisterCompleteResult(LoginRegisterErrorConstants.LOGIN_COMPLETE_HTTP_DATA_NULL);
        }
        AcLGLogger.i(TAG, startParam, "complete success");

        return new LoginRegisterCompleteResult(LoginRegisterErrorConstants.SUCCESS, loginRegisterCompleteData);
    }

    /**
     * Treats the source error's inner message as a String.format template and fills it with the
     * response code first and the server message second. For a template such as "fail code=%s
     * msg=%s", code 101001 and message "captcha" give "fail code=101001 msg=captcha". With no
     * error object, the message part is "".
     */
    public LoginRegisterChainError createFormatRspError(LoginRegisterChainError sourceError, AcNetResponse<?, ?> response) {
        String innerErrorMessage = "";
        if (response.getError() != null) {
            innerErrorMessage = response.getError().getMessage();
        }
        // The template must accept exactly these two arguments in this order. Otherwise
        // String.format can throw or drop values.
        String errorMsg = String.format(sourceError.getInnerErrorMsg(), response.getCode(), innerErrorMessage);
        return LoginRegisterChainError.create(sourceError, errorMsg, response.getCode(), innerErrorMessage);
    }

    /**
     * Sends only the DUID header, without the validation method and type headers that
     * createLoginRegisterHeader adds. Logging here uses the tag alone, since only source info is
     * available and not the start parameter.
     */
    public SendValidCodeRequestResult sendValidCode(LoginRegisterSourceInfo sourceInfo,
                                                    SendValidCodeBean mSendValidCodeBean) {

        Map<String, String> header = new HashMap<>();
        header.put("X-Sys-DUID", AccountStdIdUtil.getDUID(BizAgent.getInstance().getAppContext()));
        Call<AcNetResponse<SendValidCodeData, Object>> call = AcAppNetManager.getInstance()
                .getAcNetRequestService(LoginRegisterNetService.class)
                .sendVerificationCode(header, mSendValidCodeBean);
        AcNetResponse<SendValidCodeData, Object> response = AcAppNetManager.getInstance().retrofitCallSync(call, sourceInfo.getSourceInfo());
        if (!response.isSuccess()) {
            LoginRegisterChainError error = createFormatRspError(LoginRegisterErrorConstants.SEND_VALIDCODE_HTTP_FAIL, response);
            AcLGLogger.e(TAG, "sendValidCode rsp fail " + error);
            return new SendValidCodeRequestResult(error);
        }
        AcLGLogger.i(TAG, "sendValidCode rsp success " + response.getData());
        // Null data is only logged. The method still returns SUCCESS, now carrying null data, so
        // callers must handle a null payload.
        if (response.getData() == null) {
            AcLGLogger.e(TAG, "sendValidCode response.getData() == null");
        }
        return new SendValidCodeRequestResult(LoginRegisterErrorConstants.SUCCESS, response.getData());
    }

    /**
     * Goes through AcTokenManager instead of the Retrofit login service, passing the process token
     * and ticket from the bean. Success is decided by the response status and a non-null body. The
     * returned result holds only the success code, not the token data.
     */
    public TicketLoginResult ticket2Token(Application application, ILoginRegisterStartParam startParam,
                                          String loginTypeId,
                                          TicketLoginBean ticketLoginBean) {

        LoginRegisterSourceInfo sourceInfo = startParam.getSourceInfo();

        Map<String, String> sysHeader = new HashMap<>();
        sysHeader.put("X-Sys-DUID", AccountStdIdUtil.getDUID(application));
        // The Wi-Fi SSID header is added only when DeviceUtil.isExp() is false. Whether the SSID
        // may be read depends on the CTA status being exactly 1.
        if (!DeviceUtil.isExp()) {
            boolean ctaEnable = AcCtaManager.getInstance().getCtaStatus(BizAgent.getInstance().getAppContext()) == 1;
            String wifissid = DeviceUtil.getWifiSSID(ctaEnable);
            String encodeSSID = "";
            // The SSID is URL-encoded as UTF-8 so spaces and non-ASCII characters can travel in a
            // header; for example, "My Wifi" becomes "My+Wifi". Any exception, including one from
            // a null SSID, is logged and leaves the header as "".
            try {
                encodeSSID = URLEncoder.encode(wifissid, StandardCharsets.UTF_8.name());
            } catch (Exception e) {
                AcLGLogger.e(TAG, "encode  fail " + e.getLocalizedMessage());
            }
            sysHeader.put("X-Sys-Wifissid", encodeSSID);
        }

        AcNetResponse<AcTicket2TokenResponse, Object> response = AcTokenManager.getInstance()
                .ticket2Token(sysHeader, sourceInfo.getSourceInfo(), ticketLoginBean.getProcessToken(), ticketLoginBean.getTicket());
        if (!response.isSuccess()) {
            LoginRegisterChainError error = createFormatRspError(LoginRegisterErrorConstants.TICKET_2_TOKEN_HTTP_FAIL, response);
            AcLGLogger.e(TAG, startParam, "ticket2Token rsp fail " + error);
            return new TicketLoginResult(error);
        }

        // The body is checked only for null here and is not copied into the result.
        AcTicket2TokenResponse userInfo = response.getData();
        if (userInfo == null) {
            AcLGLogger.e(TAG, startParam, "ticket2Token userInfo is null");
            return new TicketLoginResult(LoginRegisterErrorConstants.TICKET_2_TOKEN_HTTP_DATA_NULL);
        }

        // save last successfully login type id
        SPreferenceCommonHelper.put(application, "key_last_login_type_id", loginTypeId);

        return new TicketLoginResult(LoginRegisterErrorConstants.SUCCESS);
    }

    /**
     * Uses the default headers from createLoginRegisterHeader, including the DUID read from the
     * app context, whereas check replaces that DUID with a caller-supplied device id. It blocks
     * like the other requests and needs non-null valid data to succeed.
     */
    public LoginRegisterValidResult valid(ILoginRegisterStartParam startParam,
                                          String loginTypeId,
                                          String issuer,
                                          LoginRegisterValidBean validBean) {
        Call<AcNetResponse<LoginRegisterValidData, Object>> call = AcAppNetManager.getInstance()
                .getAcNetRequestService(LoginRegisterNetService.class)
                .valid(createLoginRegisterHeader(loginTypeId, issuer), validBean);
        AcNetResponse<LoginRegisterValidData, Object> rsp = AcAppNetManager.getInstance().retrofitCallSync(call,
                startParam.getSourceInfo().getSourceInfo());
        if (!rsp.isSuccess()) {
            LoginRegisterChainError error = createFormatRspError(LoginRegisterErrorConstants.LOGIN_VALID_HTTP_FAIL, rsp);
            AcLGLogger.e(TAG, startParam, "valid rsp fail " + error);
            return new LoginRegisterValidResult(error);
        }
        // An HTTP failure returns a formatted error first, so null data here means a successful
        // response with an empty body. That case maps to its own data-null error code.
        LoginRegisterValidData loginRegisterValidData = rsp.getData();
        if (loginRegisterValidData == null) {
            AcLGLogger.e(TAG, startParam, "check loginRegisterValidData is null");
            return new LoginRegisterValidResult(LoginRegisterErrorConstants.LOGIN_VALID_HTTP_DATA_NULL);
        }
        return new LoginRegisterValidResult(LoginRegisterErrorConstants.SUCCESS, loginRegisterValidData);
    }
}
