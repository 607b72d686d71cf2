/*
 * Builds analytics events for the login and register flow and uploads them through AcTraceManager.
 * Most methods turn the main LoginRegisterTypeConfig and the list of other configs into
 * semicolon-joined strings with getValidTypes and getSecondLoginRegisterTypes. They pass those
 * strings to LoginRegisterCoreTrace or ValidecodeLoginTrace, which build the event map, and upload
 * that map with a source info. Chain-step methods go through chainEventUpload, which adds the
 * trigger id from the start param and chooses the source extra or the app's default source info.
 * Every member is static and the only fields are constant strings, so calls need no particular
 * order.
 */
package com.platform.account.sign.common.trace;

import android.text.TextUtils;
import android.util.Log;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.ui.AcExternalStatusCheckHelper;
import com.platform.account.sign.LoginRegisterCoreTrace;
import com.platform.account.sign.ValidecodeLoginTrace;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteResult;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;
import com.platform.account.sign.common.bean.AccountLoginRegisterResult;
import com.platform.account.sign.common.bean.AccountLoginScenEnum;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.support.trace.AcTraceManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AcLoginRegisterCommonTrace {
    private static final String TAG = "AcLoginRegisterCommonTrace";
    /**
     * Key under which chainEventUpload stores the current call stack when the start param lacks a
     * source extra, so the fallback event still shows which caller arrived without context.
     */
    private static final String STACK_MSG = "stack_msg";
    /**
     * Key holding the start param's single process id, which chainEventUpload and chainErrorUpload
     * add to every map they upload.
     */
    private static final String TRIGGER_ID_KEY = "trigger_id";

    /**
     * 点击登录注册按钮
     */
    @Deprecated
    public static void clickLoginRegisterBtn(AcSourceInfo acSourceInfo, LoginRegisterTypeConfig mainType, List<LoginRegisterTypeConfig> otherType) {
        // A missing main config stops the method with only an info log, so no click event is
        // uploaded in that case.
        if (mainType == null) {
            AccountLogUtil.i(TAG, "loginRegisterBtn  mainConfig is null");
            return;
        }
        String loginRegisterTypeId = mainType.getId();
        // getValidTypes joins the config's valid types with trailing semicolons; for example, the
        // list ["sms", "password"] becomes "sms;password;".
        String validateType = getValidTypes(mainType);
        String otherLoginType = getSecondLoginRegisterTypes(otherType);
        AccountLogUtil.i(TAG, "loginRegisterBtn loginRegisterTypeId:" + mainType.getId() + ", validTypes:" + validateType);
        // The last argument is always an empty special scene here, whereas the param-based
        // overload below fills it from the start param.
        AcTraceManager.getInstance().upload(acSourceInfo, LoginRegisterCoreTrace.loginRegisterBtn(loginRegisterTypeId, validateType, otherLoginType, ""));
    }

    /**
     * The type id and validate type come from the start param instead of a config. The event goes
     * through chainEventUpload, so it also carries the trigger id and the param's source extra.
     * param is dereferenced at once and must be non-null.
     */
    public static void clickLoginRegisterBtn(ILoginRegisterStartParam param, List<LoginRegisterTypeConfig> otherType) {
        String loginRegisterTypeId = param.getLoginRegisterTypeId();
        String otherLoginType = getSecondLoginRegisterTypes(otherType);
        String specialScene = "";
        // When the param has no special scene, the field stays "" rather than the text "null".
        if (param.getLoginRegisterSpecialScene() != null) {
            specialScene = param.getLoginRegisterSpecialScene().getScene();
        }
        chainEventUpload(param, LoginRegisterCoreTrace.loginRegisterBtn(loginRegisterTypeId, param.validateType(), otherLoginType, specialScene));
    }

    /**
     * 点击隐私弹窗按钮
     */
    @Deprecated
    public static void privacyDialogExposureBnt(AcSourceInfo acSourceInfo, LoginRegisterTypeConfig mainType, List<LoginRegisterTypeConfig> otherType, String eventId) {
        // Same guard as the other deprecated methods: a null main config writes an info log and
        // skips the upload.
        if (mainType == null) {
            AccountLogUtil.i(TAG, "privacyDialogExposureBnt  mainConfig is null");
            return;
        }
        String loginRegisterTypeId = mainType.getId();
        String validateType = getValidTypes(mainType);
        AccountLogUtil.i(TAG, "privacyDialogExposureBnt loginRegisterTypeId:" + mainType.getId() + ", validTypes:" + validateType);
        // eventId is passed through unchanged to privacyDialogBtn, alongside the type id and the
        // joined validate types.
        AcTraceManager.getInstance().upload(acSourceInfo, LoginRegisterCoreTrace.privacyDialogBtn(loginRegisterTypeId, validateType, eventId));
    }


    /**
     * 登录注册链路事件埋点
     */
    public static void chainEventUpload(ILoginRegisterStartParam startParam, Map<String, String> eventMap) {
        // Copies eventMap, so adding the trigger id and the stack message never changes the
        // caller's map. eventMap must be non-null, because the HashMap copy constructor throws on
        // null.
        Map<String, String> finalMap = new HashMap<String, String>(eventMap);
        finalMap.put(TRIGGER_ID_KEY, String.valueOf(startParam.getSingleProcessId()));
        // All three levels, source info, login extra and source extra, must be non-null before the
        // extra is used. If any one is missing, the else branch runs.
        if(startParam.getSourceInfo()!=null && startParam.getSourceInfo().getLoginExtra()!=null && startParam.getSourceInfo().getLoginExtra().getSourceExtra()!=null){
            AcTraceManager.getInstance().upload(startParam.getSourceInfo().getLoginExtra().getSourceExtra(), finalMap);
        }else {
            AccountLogUtil.e(TAG, "chainEventUpload but startParam.getSourceInfo() = " + startParam.getSourceInfo());
            // Log.getStackTraceString(new Throwable()) records the current call stack without
            // throwing anything. The fallback event therefore shows where the incomplete start
            // param came from.
            finalMap.put(STACK_MSG, Log.getStackTraceString(new Throwable()));
            // The event is still uploaded, now under the app's default source info, so it is not
            // lost.
            AcTraceManager.getInstance().upload(AppInfoUtil.getDefaultSourceInfo(), finalMap);
        }
    }

    /**
     * 点击发送验证码按钮
     */
    public static void clickSendValidCodeBtn(AcSourceInfo acSourceInfo, LoginRegisterTypeConfig mainType, List<LoginRegisterTypeConfig> otherType, String validCodeType, boolean isSuccess, String errorMsg) {
        // With a null main config, only an error log is written, and the send result with its
        // errorMsg is not uploaded.
        if (mainType == null) {
            AccountLogUtil.e(TAG, "clickSendValidCodeBtn mainConfig is null");
            return;
        }
        String loginRegisterTypeId = mainType.getId();
        String validateType = getValidTypes(mainType);
        String otherLoginType = getSecondLoginRegisterTypes(otherType);
        AccountLogUtil.i(TAG, "clickSendValidCodeBtn " + mainType.getId() + ", validCodeType:" + validCodeType + ", isSuccess:" + isSuccess + ", errorMsg:" + errorMsg);
        // isSuccess becomes "success" or "fail" through getResultIdValue, and errorMsg is passed
        // as given, even when it is empty.
        AcTraceManager.getInstance().upload(acSourceInfo, ValidecodeLoginTrace.receiveCode(loginRegisterTypeId, validateType, otherLoginType, validCodeType, getResultIdValue(isSuccess), errorMsg));
    }

    public static void helpIcon(AcSourceInfo acSourceInfo, LoginRegisterTypeConfig mainType, List<LoginRegisterTypeConfig> otherType) {
        // Unlike most methods here, a null main config still uploads a help-icon event, with all
        // three type fields set to "".
        if (mainType == null) {
            AccountLogUtil.e(TAG, "loginRegisterPageExposure mainType == null");
            AcTraceManager.getInstance().upload(acSourceInfo, LoginRegisterCoreTrace.helpIcon("", "", ""));
            return;
        }
        String mainLoginRegisterType = mainType.getId();
        String mainValidateTypes = getValidTypes(mainType);
        String otherLoginTypes = getSecondLoginRegisterTypes(otherType);
        AccountLogUtil.i(TAG, "loginRegisterPageExposure mainLoginRegisterType:" + mainLoginRegisterType + ", mainValidateTypes:" + mainValidateTypes + ", otherLoginTypes:" + otherLoginTypes + ", acSourceInfo:" + acSourceInfo);
        AcTraceManager.getInstance().upload(acSourceInfo, LoginRegisterCoreTrace.helpIcon(mainLoginRegisterType, mainValidateTypes, otherLoginTypes));
    }


    /**
     * 点击收不到验证码按钮
     */
    public static void clickNotReceiveCodeBtn(AcSourceInfo acSourceInfo, LoginRegisterTypeConfig mainType, List<LoginRegisterTypeConfig> otherType) {
        if (mainType == null) {
            AccountLogUtil.e(TAG, "clickNotReceiveCodeBtn mainConfig is null");
            return;
        }
        String loginRegisterTypeId = mainType.getId();
        String validateType = getValidTypes(mainType);
        String otherLoginType = getSecondLoginRegisterTypes(otherType);
        AccountLogUtil.i(TAG, "clickNotReceiveCodeBtn " + mainType.getId() + ", validTypes:" + validateType);
        AcTraceManager.getInstance().upload(acSourceInfo, ValidecodeLoginTrace.notReceiveCode(loginRegisterTypeId, validateType, otherLoginType));
    }

    /**
     * 注册登录总流程发起异常埋点
     */
    public static void loginRegisterChainStartError(AcSourceInfo acSourceInfo, LoginRegisterTypeConfig mainType, List<LoginRegisterTypeConfig> otherType, String errorMsg) {
        if (mainType == null) {
            AccountLogUtil.i(TAG, "loginRegisterChainStartError  mainConfig == null");
            return;
        }
        String loginRegisterTypeId = mainType.getId();
        String validateType = getValidTypes(mainType);
        String otherLoginType = getSecondLoginRegisterTypes(otherType);
        AccountLogUtil.i(TAG, "loginRegisterChainStartError loginRegisterTypeId:" + mainType.getId() + ", validTypes:" + validateType + ", errorMsg:" + errorMsg);
        // The code string in the last argument is the same for every call, so start errors differ
        // only in the type fields and errorMsg.
        AcTraceManager.getInstance().upload(acSourceInfo, LoginRegisterCoreTrace.chainStartError(loginRegisterTypeId, validateType, otherLoginType, errorMsg, "-318076"));
    }


    /**
     * 新登录唤起页曝光
     */
    public static void loginRegisterPageExposure(LoginUserInfoResponse infoResponse, LoginRegisterSourceInfo sourceInfo, LoginRegisterTypeConfig mainType, List<LoginRegisterTypeConfig> otherType, String eventId) {
        if (mainType == null) {
            AccountLogUtil.e(TAG, "loginRegisterPageExposure mainType == null");
            return;
        }
        // sourceInfo and its login extra are dereferenced without checks, so both must be non-null
        // even though mainType is checked.
        AcSourceInfo acSourceInfo = sourceInfo.getSourceInfo();
        boolean isTokenInvalid = sourceInfo.getLoginExtra().getTokenInvalidExtra() != null;
        String loginScen = AccountLoginScenEnum.COMMON.getLoginScen();
        // The scene is chosen by priority: token invalid first, then an available user-info
        // response, otherwise common. For example, a token-invalid extra together with an
        // available response still gives TOKEN_INVALID.
        if (isTokenInvalid) {
            loginScen = AccountLoginScenEnum.TOKEN_INVALID.getLoginScen();
        } else if (infoResponse != null && infoResponse.isAvailable()) {
            loginScen = AccountLoginScenEnum.TICKET_SPECIFY_ACCOUNT.getLoginScen();
        }
        String mainLoginRegisterType = mainType.getId();
        String mainValidateTypes = getValidTypes(mainType);
        String otherLoginTypes = getSecondLoginRegisterTypes(otherType);

        AcLGLogger.i(TAG, sourceInfo, "loginRegisterPageExposure mainLoginRegisterType:" + mainLoginRegisterType + ", mainValidateTypes:" + mainValidateTypes + ", otherLoginTypes:" + otherLoginTypes + ", acSourceInfo:" + acSourceInfo + ", loginScen:" + loginScen);
        // isTokenInvalid is sent as "true" or "false". The page map is passed through
        // AcExternalStatusCheckHelper.insertExternalParams, and the map it returns is what gets
        // uploaded.
        Map<String, String> finalMap = AcExternalStatusCheckHelper.insertExternalParams(LoginRegisterCoreTrace.page(mainLoginRegisterType, mainValidateTypes, otherLoginTypes, loginScen, String.valueOf(isTokenInvalid), eventId));
        AcTraceManager.getInstance().upload(sourceInfo.getSourceInfo(), finalMap);
    }


    /**
     * Like chainEventUpload, a start param without sourceInfo, loginExtra or sourceExtra falls
     * back to the app's default source info, so the error is still reported.
     */
    public static void chainErrorUpload(ILoginRegisterStartParam startParam, Throwable throwable, Map<String, String> errorMap) {
        // Copies errorMap before adding the trigger id, so the caller's map is unchanged. Unlike
        // chainEventUpload, the fallback branch adds no stack message, because the throwable
        // itself goes to reportError.
        Map<String, String> finalMap = new HashMap<String, String>(errorMap);
        finalMap.put(TRIGGER_ID_KEY, String.valueOf(startParam.getSingleProcessId()));
        if (startParam.getSourceInfo() != null && startParam.getSourceInfo().getLoginExtra() != null
                && startParam.getSourceInfo().getLoginExtra().getSourceExtra() != null) {
            AcTraceManager.getInstance().reportError(throwable, startParam.getSourceInfo().getLoginExtra().getSourceExtra(), finalMap);
        } else {
            AcTraceManager.getInstance().reportError(throwable, AppInfoUtil.getDefaultSourceInfo(), finalMap);
        }
    }

    /**
     * 请求服务端前校验结果
     */
    public static void validNetResult(ILoginRegisterStartParam startParam, String loginRegisterEventId, String validType, LoginRegisterValidResult checkResult, boolean isLogin) {
        // TextUtils.isEmpty treats null and "" alike, so hasTicket is "false" for either value and
        // "true" only for a non-empty ticket.
        String hasTicket = String.valueOf(!TextUtils.isEmpty(checkResult.getTicket()));
        // checkResult and its chain error are dereferenced directly and must be non-null. The
        // numeric codes are sent as text through String.valueOf.
        String serverErrorCode = String.valueOf(checkResult.getLoginRegisterChainError().getServerErrorCode());
        String innerErrorCode = String.valueOf(checkResult.getLoginRegisterChainError().getInnerErrorCode());
        String errorMsg = checkResult.getLoginRegisterChainError().getServerErrorMsg();
        boolean ret = checkResult.getLoginRegisterChainError().isSuccess();
        String hasUrl = String.valueOf(!TextUtils.isEmpty(checkResult.getVerificationUrl()));
        // realFlow is filled only on success. For example, ret=false with isLogin=true sends "",
        // and ret=true with isLogin=false sends "register".
        String realFlow = ret ? getRealFlow(isLogin) : "";
        AcLGLogger.i(TAG, startParam, "validNetResult isSuccess:" + ret + ",hasTicket:" + hasTicket + ", serverErrorCode:" + serverErrorCode + ", innerErrorCode:" + innerErrorCode + ", isRegistered:" + checkResult.isRegistered());
        // hasUrl follows the same empty-check rule as hasTicket. Both flags, with the codes and
        // the message, go through chainEventUpload with this start param.
        chainEventUpload(startParam, LoginRegisterCoreTrace.checkStepResult(loginRegisterEventId, validType, checkResult.getVerificationId(), "1", getResultIdValue(ret), hasTicket, serverErrorCode, innerErrorCode, errorMsg, realFlow, hasUrl));
    }

    /**
     * 点击选择验证方式
     */
    public static void chooseLoginRegisterValidType(AcSourceInfo acSourceInfo, String validateType, LoginRegisterTypeConfig mainType, List<LoginRegisterTypeConfig> otherType) {
        // This method has no null guard, so mainType must be non-null; getId is called on it
        // directly.
        AccountLogUtil.i(TAG, "changeLoginRegisterType , chooseValidType:" + validateType + ", ");
        String loginRegisterTypeId = mainType.getId();
        String validTypes = getValidTypes(mainType);
        String otherLoginTypes = getSecondLoginRegisterTypes(otherType);
        AcTraceManager.getInstance().upload(acSourceInfo, LoginRegisterCoreTrace.chooseVerifyType(loginRegisterTypeId, validTypes, otherLoginTypes, validateType));
    }


    public static void chooseLoginRegisterType(LoginRegisterSourceInfo sourceInfo, String chooseLoginRegisterType, LoginRegisterTypeConfig mainType, List<LoginRegisterTypeConfig> otherType) {
        if (mainType == null) {
            AccountLogUtil.e(TAG, "chooseLoginRegisterType mainConfig == null");
            return;
        }
        // AcLGLogger takes the whole LoginRegisterSourceInfo, while the upload below uses only its
        // inner AcSourceInfo.
        AcLGLogger.i(TAG, sourceInfo, "changeLoginRegisterType , chooseLoginRegisterType:" + chooseLoginRegisterType);
        String loginRegisterTypeId = mainType.getId();
        String validTypes = getValidTypes(mainType);
        String otherLoginTypes = getSecondLoginRegisterTypes(otherType);
        AcTraceManager.getInstance().upload(sourceInfo.getSourceInfo(), LoginRegisterCoreTrace.chooseOther(loginRegisterTypeId, validTypes, otherLoginTypes, chooseLoginRegisterType));
    }


    /**
     * ticket2token 步骤结果
     */
    public static void ticket2tokenResult(ILoginRegisterStartParam startParam, String loginRegisterEventId, String validType, String checkStepResult, LoginRegisterChainError chainError) {
        // chainError must be non-null. String.valueOf turns a null inner message into the text
        // "null" rather than throwing.
        chainEventUpload(startParam, LoginRegisterCoreTrace.ticket2tokenResult(loginRegisterEventId, validType, checkStepResult, getResultIdValue(chainError.isSuccess()), String.valueOf(chainError.getServerErrorCode()), String.valueOf(chainError.getInnerErrorCode()), String.valueOf(chainError.getInnerErrorMsg())));
    }

    /**
     * 点击立即注册
     */
    public static void newRegisterBtn(AcSourceInfo acSourceInfo, LoginRegisterTypeConfig mainType, List<LoginRegisterTypeConfig> otherType) {
        if (mainType == null) {
            AccountLogUtil.e(TAG, "newRegisterBtn mainType == null");
            // A null main config still uploads a "fail" register-click event, with empty type
            // fields and a message naming the cause.
            AcTraceManager.getInstance().upload(acSourceInfo, LoginRegisterCoreTrace.newRegisterBtn("", "", "", getResultIdValue(false), "newRegisterBtn mainType == null"));
            return;
        }
        String loginRegisterTypeId = mainType.getId();
        String validTypes = getValidTypes(mainType);
        String otherLoginType = getSecondLoginRegisterTypes(otherType);
        // The normal path always reports "success" with an empty message, since reaching this line
        // means a main config was present.
        AcTraceManager.getInstance().upload(acSourceInfo, LoginRegisterCoreTrace.newRegisterBtn(loginRegisterTypeId, validTypes, otherLoginType, getResultIdValue(true), ""));
    }


    /**
     * 补全安全信息结果
     */
    public static void completionStepResult(ILoginRegisterStartParam startParam, String loginRegisterEventId, String validType, String verificationId, LoginRegisterCompleteResult completeResult) {
        // completeResult and its chain error must be non-null. The result flag and codes are
        // derived from the chain error just as in ticket2tokenResult.
        LoginRegisterChainError chainError = completeResult.getLoginRegisterChainError();
        chainEventUpload(startParam, LoginRegisterCoreTrace.completionStepResult(loginRegisterEventId, validType, verificationId, getResultIdValue(chainError.isSuccess()), String.valueOf(chainError.getServerErrorCode()), String.valueOf(chainError.getInnerErrorCode()), String.valueOf(chainError.getInnerErrorMsg())));
    }

    /**
     * 隐私弹窗曝光
     */
    @Deprecated
    public static void privacyDialogExposure(AcSourceInfo acSourceInfo, LoginRegisterTypeConfig mainType, List<LoginRegisterTypeConfig> otherType) {
        // A null main config stops the method with only an info log, and nothing is uploaded.
        if (mainType == null) {
            AccountLogUtil.i(TAG, "loginRegisterBtn  mainConfig is null");
            return;
        }
        String loginRegisterTypeId = mainType.getId();
        String validateType = getValidTypes(mainType);
        AccountLogUtil.i(TAG, "privacyDialogExposure loginRegisterTypeId:" + mainType.getId() + ", validTypes:" + validateType);
        // Only the type id and the joined validate types go into this exposure event.
        AcTraceManager.getInstance().upload(acSourceInfo, LoginRegisterCoreTrace.privacyDialog(loginRegisterTypeId, validateType));
    }

    /**
     * 登录注册流程结果
     */
    public static void loginRegisterResult(AcSourceInfo acSourceInfo, AccountLoginRegisterResult result) {
        // result must be non-null, and so must its chain error, which is dereferenced below.
        String loginRegisterTypeId = result.getLoginRegisterTypeId();
        String validateType = result.getValidType();
        String realFlow = getRealFlow(result.isLoginResult());
        // Cancel is checked before success, so a result flagged as both is reported as "cancel". A
        // result flagged as neither stays "fail".
        String eventResult = "fail";
        if (result.isCancel()) {
            eventResult = "cancel";
        } else if (result.isSuccess()) {
            eventResult = "success";
        }

        LoginRegisterChainError loginRegisterChainError = result.getLoginRegisterChainError();
        String subErrorCode = String.valueOf(loginRegisterChainError.getSubErrorCode());
        String serverErrorCode = String.valueOf(loginRegisterChainError.getServerErrorCode());
        String innerErrorCode = String.valueOf(loginRegisterChainError.getInnerErrorCode());
        // The message is chosen by priority. It is the server message if a server code exists and
        // the message is non-empty, else the sub message under the same rule, else the inner
        // message, which may itself be empty. For example, a server code with an empty message and
        // a sub code with message "x" gives "x".
        String errorMsg;
        if (loginRegisterChainError.hasServerErrorCode() && !TextUtils.isEmpty(loginRegisterChainError.getServerErrorMsg())) {
            errorMsg = loginRegisterChainError.getServerErrorMsg();
        } else if (loginRegisterChainError.hasSubErrorCode() && !TextUtils.isEmpty(loginRegisterChainError.getSubErrorMsg())) {
            errorMsg = loginRegisterChainError.getSubErrorMsg();
        } else {
            errorMsg = loginRegisterChainError.getInnerErrorMsg();
        }
        // The start param, and so the trigger id and source extra, come from the result itself.
        // presenterTag is appended as the last field.
        chainEventUpload(result.getLoginRegisterStartParam(), LoginRegisterCoreTrace.loginRegisterResult(loginRegisterTypeId, validateType, realFlow, eventResult, subErrorCode, serverErrorCode, innerErrorCode, errorMsg, result.getPresenterTag()));
    }

    /**
     * 获取成功失败值
     */
    public static String getResultIdValue(boolean isLoginSuccess) {
        // Any false input yields "fail"; only true yields "success".
        String resultIdValue = "fail";
        if (isLoginSuccess) {
            resultIdValue = "success";
        }
        return resultIdValue;
    }

    /**
     * 获取登录或注册流程
     */
    public static String getRealFlow(boolean isLogin) {
        // Any false input yields "register"; only true yields "login".
        String realFlow = "register";
        if (isLogin) {
            realFlow = "login";
        }
        return realFlow;
    }

    /**
     * Joins the ids of the other configs, each followed by ";". For example, ids "a" and "b" give
     * "a;b;". A null or empty list gives "". Elements must be non-null, because getId is called on
     * each one.
     */
    public static String getSecondLoginRegisterTypes(List<LoginRegisterTypeConfig> otherType) {
        StringBuilder loginRegisterTypesStr = new StringBuilder();
        if (otherType != null) {
            for (LoginRegisterTypeConfig config : otherType) {
                loginRegisterTypesStr.append(config.getId()).append(";");
            }
        }
        return loginRegisterTypesStr.toString();
    }

    /**
     * A null config logs an error and returns "". A config whose valid-type list is null also
     * returns "". A null entry inside the list is appended as the text "null".
     */
    public static String getValidTypes(LoginRegisterTypeConfig config) {
        if (config == null) {
            AccountLogUtil.e(TAG, "getValidTypes error: config is null");
            return "";
        }
        StringBuilder validTypesString = new StringBuilder();
        List<String> validTypes = config.getValidTypes();
        if (validTypes != null) {
            for (String validType : validTypes) {
                validTypesString.append(validType).append(";");
            }
        }
        return validTypesString.toString();
    }
}
