/*
 * Runs the shared steps of a login or registration flow, each step doing its network work on
 * AccountAppExecutors' network thread and returning its result through its own MutableLiveData
 * with postValue. The steps are a safety check plus the check call, the valid call, the complete
 * call and the ticket-to-token exchange. Each step reads its inputs from the start param set
 * through setStartParam and from the shared LoginRegisterProcessResult. check and valid also write
 * their results back into it. isRealLoginFlow decides login versus registration from that shared
 * data, and it drives the toast text and trace values. resetChainDefaultState clears the resume
 * index and swaps in fresh LiveData instances, so observers must re-read them through the getters.
 */
package com.platform.account.sign.common.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.safecheck.AcSafeCheckManager;
import com.platform.account.base.safecheck.AcSafeCheckResult;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.PhoneAndEmailUtils;
import com.platform.account.base.utils.os.TelEntity;
import com.platform.account.base.utils.os.TelephonyManagerUtils;
import com.platform.account.sign.LoginRegisterCoreTrace;
import com.platform.account.sign.R;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckBean;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckResult;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteBean;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteResult;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.chain.token.bean.TicketLoginBean;
import com.platform.account.sign.chain.token.bean.TicketLoginResult;
import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidBean;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.config.LocalSupportLoginTypeMgr;
import com.platform.account.sign.config.LocalSupportRegisterTypeMgr;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.login.repository.AccountLoginRepo;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册/登录通用 ViewModel 类
 * 主要处理登录/注册的通用逻辑如：公共接口的调用、处理等
 *
 */
public class LoginRegisterCommViewModel extends AndroidViewModel {

    private static final String TAG = "LoginRegisterCommViewModel";

    /**
     * Repository that performs the check, valid, complete and ticket2Token requests; the methods
     * here call it only from network-thread tasks.
     */
    protected final AccountLoginRepo mAccountLoginRepo = new AccountLoginRepo();

    /**
     * 默认值
     */
    private static final int NO_RESUME_INDEX = -1;

    /**
     * 保存登录/注册流程中各步骤的数据
     */
    private final LoginRegisterProcessResult mAllProcessResult = new LoginRegisterProcessResult();


    public LoginRegisterCommViewModel(@NonNull Application application) {
        super(application);
    }

    /*
     * ===========================    liveData    ===========================
     */

    /**
     * check 接口调用结果
     */
    private MutableLiveData<LoginRegisterCheckResult> mCheckResultLiveData = new MutableLiveData<>();

    /**
     * 识别账号/注册账号 接口调用结果
     */
    private MutableLiveData<LoginRegisterValidResult> mLoginValidResultLiveData = new MutableLiveData<>();

    /**
     * complete 接口调用结果
     */
    private MutableLiveData<LoginRegisterCompleteResult> mCompleteResultLiveData = new MutableLiveData<>();


    /**
     * 通过ticket换取token的回调
     */
    private MutableLiveData<TicketLoginResult> mTicketLoginResultLiveData = new MutableLiveData<>();


    /*
     * ===========================    setter && getter   start  ===========================
     */


    public MutableLiveData<LoginRegisterCheckResult> getCheckResultLiveData() {
        return mCheckResultLiveData;
    }

    public MutableLiveData<LoginRegisterValidResult> getLoginValidResultLiveData() {
        return mLoginValidResultLiveData;
    }

    public MutableLiveData<LoginRegisterCompleteResult> getCompleteResultLiveData() {
        return mCompleteResultLiveData;
    }

    public MutableLiveData<TicketLoginResult> getTicketLoginResultLiveData() {
        return mTicketLoginResultLiveData;
    }


    /*
     * ===========================    setter && getter   end  ===========================
     */



    public LoginRegisterProcessResult getAllProcessResult() {
        return mAllProcessResult;
    }


    /**
     * 通用参数。使用这些参数进行不同的操作。
     */
    private ILoginRegisterStartParam mStartParam;

    public ILoginRegisterStartParam getStartParam() {
        return mStartParam;
    }

    public void setStartParam(ILoginRegisterStartParam startParam) {
        this.mStartParam = startParam;
    }


    /**
     * Picks the message in this order: the success string if the error is a success, then the
     * server message when a server code exists and its text is non-empty, then the sub-error
     * message under the same rule, then a default string chosen by isRealLoginFlow. For example, a
     * failure with a server code but an empty server message and a sub message "x" returns "x".
     */
    public String getLoginRegisterToastTip(LoginRegisterChainError loginRegisterChainError) {
        boolean isLogin = isRealLoginFlow();

        if (loginRegisterChainError.isSuccess()) {
            return isLogin ? getApplication().getString(R.string.ac_string_login_success)
                    : getApplication().getString(R.string.ac_string_register_success);
        } else {
            if (loginRegisterChainError.hasServerErrorCode() && !TextUtils.isEmpty(loginRegisterChainError.getServerErrorMsg())) {
                return loginRegisterChainError.getServerErrorMsg();
            } else if (loginRegisterChainError.hasSubErrorCode() && !TextUtils.isEmpty(loginRegisterChainError.getSubErrorMsg())) {
                return loginRegisterChainError.getSubErrorMsg();
            } else {
                return isLogin ? getApplication().getString(R.string.ac_string_ui_activity_register_reg_success_signin_failed)
                        : getApplication().getString(R.string.ac_string_register_default_failed);
            }
        }
    }


    /**
     * 检查登录/注册前安全性，获取 deviceToken 后调用 check 接口。
     */
    @MainThread
    public void check() {
        // Only hands the work to the network thread; the outcome arrives later on
        // getCheckResultLiveData, and the start param must already be set or checkImp fails on it.
        AccountAppExecutors.get().networkThread().execute(this::checkImp);
    }

    /**
     * 进行安全检测获取 deviceToken，检测成功后调用 check 接口。
     */
    private void checkImp() {

        // The start param is read once at the start of the task and used for the rest of the run,
        // so a later setStartParam call does not affect a check already in progress.
        final ILoginRegisterStartParam startParam = getStartParam();
        AcLGLogger.i(TAG, startParam, "checkImp start ");

        // The scene id stays an empty string when there is no special scene, so the trace calls
        // always get a non-null value.
        String sceneId = "";
        if (startParam.getLoginRegisterSpecialScene() != null){
            sceneId = startParam.getLoginRegisterSpecialScene().getScene();
        }
        final String finalSceneId = sceneId;
        long checkStartTime = System.currentTimeMillis();
        AcLoginRegisterCommonTrace.chainEventUpload(startParam,
                LoginRegisterCoreTrace.deviceVerifyIdentityStart(startParam.getLoginRegisterTypeId(),
                    finalSceneId, startParam.validateType()));

        // Runs synchronously on the network thread; checkCostTime measures only this call, which
        // is reported in the result trace.
        AcSafeCheckResult acSafeCheckResult = AcSafeCheckManager.startSafeCheck(getApplication());
        long checkCostTime = System.currentTimeMillis() - checkStartTime;
        String deviceToken = acSafeCheckResult.getDeviceToken();
        // The trace records, as the text "true" or "false", whether the returned device token is
        // exactly the literal "{}", along with the cost and the safety check's success flag.
        AcLoginRegisterCommonTrace.chainEventUpload(startParam,
                LoginRegisterCoreTrace.deviceVerifyIdentityResult(startParam.getLoginRegisterTypeId(),
                    finalSceneId, String.valueOf(TextUtils.equals("{}", deviceToken)), String.valueOf(checkCostTime),
                    startParam.validateType(), AcLoginRegisterCommonTrace.getResultIdValue(
                        acSafeCheckResult.isSuccess()), acSafeCheckResult.getErrorMsg()));
        // A failed safety check stops the flow before any network request; observers receive a
        // LOGIN_CHECK_DEVICE_TOKEN_FAIL error that carries the safety check's message.
        if (!acSafeCheckResult.isSuccess()) {
            // 不往下走了，为fail
            AcLGLogger.e(TAG, startParam, "checkImp startVerifyIdentity fail " + acSafeCheckResult.getErrorMsg());
            LoginRegisterChainError loginRegisterChainError = LoginRegisterChainError.format(
                    LoginRegisterErrorConstants.LOGIN_CHECK_DEVICE_TOKEN_FAIL, acSafeCheckResult.getErrorMsg());
            mCheckResultLiveData.postValue(new LoginRegisterCheckResult(loginRegisterChainError));
            return;
        }
        AcLGLogger.d(TAG, startParam, "checkImp deviceToken:" + deviceToken);

        final String loginRegisterTypeId = startParam.getLoginRegisterTypeId();
        final String validType = startParam.validateType();
        LoginRegisterCheckBean loginRegisterCheckBean = new LoginRegisterCheckBean();
        loginRegisterCheckBean.setSceneId(startParam.getSceneId());
        loginRegisterCheckBean.setDeviceToken(deviceToken);
        loginRegisterCheckBean.setCountryCallingCode(startParam.getCountryCallingCode());
        loginRegisterCheckBean.setExtendInfo(startParam.getCheckExtendInfo());
        loginRegisterCheckBean.setFromRegisterPage(!startParam.isLogin());

        // A captcha code stored in the check process data is sent with this request; after the
        // call it is overwritten with "" so the same code is not sent again on the next check.
        if (getAllProcessResult().getCheckProcessData().getCaptchaCode() != null) {
            loginRegisterCheckBean.setCaptchaCode(getAllProcessResult().getCheckProcessData().getCaptchaCode());
        }


        // An account id is required. When it is empty, the check-start trace is uploaded as "fail"
        // and LOGIN_CHECK_FAIL_ACCOUNTID_EMPTY is posted without calling the repository.
        if (!TextUtils.isEmpty(startParam.getAccountId())) {
            loginRegisterCheckBean.setAccountId(startParam.getAccountId());
            AcLGLogger.i(TAG, startParam, "doHandle use startParam.getAccountId ");
        } else {
            AcLGLogger.e(TAG, startParam, "doHandle getAccountId is empty ");

            AcLoginRegisterCommonTrace.chainEventUpload(startParam, LoginRegisterCoreTrace.checkStart(loginRegisterTypeId,
                    validType, "fail", "login check getAccountId is empty"));

            mCheckResultLiveData.postValue(
                    new LoginRegisterCheckResult(LoginRegisterErrorConstants.LOGIN_CHECK_FAIL_ACCOUNTID_EMPTY));
            return;
        }
        AcLoginRegisterCommonTrace.chainEventUpload(startParam,
                LoginRegisterCoreTrace.checkStart(loginRegisterTypeId, validType, "success", ""));

        // The DUID is fetched on the network thread for each call and passed to the repository
        // together with the prepared check bean.
        final String duid = AccountStdIdUtil.getDUID(getApplication());
        LoginRegisterCheckResult loginRegisterCheckResult = mAccountLoginRepo.check(duid, startParam, loginRegisterTypeId,
                validType, loginRegisterCheckBean);

        // After the result trace, the result is stored in the check process data before it is
        // posted, so an observer reacting to the LiveData can already read it through
        // getAllProcessResult.
        LoginRegisterChainError loginRegisterChainError = loginRegisterCheckResult.getLoginRegisterChainError();
        AcLoginRegisterCommonTrace.chainEventUpload(startParam,
                LoginRegisterCoreTrace.checkResult(loginRegisterTypeId, validType, AcLoginRegisterCommonTrace.getResultIdValue(
                            loginRegisterChainError.isSuccess()), String.valueOf(loginRegisterChainError.getServerErrorCode()),
                    String.valueOf(loginRegisterChainError.getInnerErrorCode()),
                    loginRegisterChainError.getServerErrorMsg()));

        // 清空已使用的验证码
        getAllProcessResult().getCheckProcessData().setCaptchaCode("");
        // 保存结果
        getAllProcessResult().getCheckProcessData().setLoginRegisterCheckResultBean(loginRegisterCheckResult);
        // 通知
        mCheckResultLiveData.postValue(loginRegisterCheckResult);
    }



    /**
     * 识别账号/注册动作（注册时调用注册接口，登录时直接走complete）
     */
    @MainThread
    public void valid() {
        // The null check of the valid content runs on the calling thread; only when content exists
        // is the network task queued. The error result is still delivered through postValue.
        final ILoginRegisterStartParam startParam = getStartParam();
        AcLGLogger.i(TAG, startParam, "valid start doHandle startParam:");


        if (startParam.getValidContent() == null) {
            AcLGLogger.e(TAG, startParam, "valid end doHandle allProcessResult == null startParam:" + startParam);

            AcLoginRegisterCommonTrace.chainEventUpload(startParam,
                    LoginRegisterCoreTrace.checkStepStart(startParam.getLoginRegisterTypeId(), startParam.validateType(),
                            "fail", "startParam.getValidContent() == null"));

            mLoginValidResultLiveData.postValue(new LoginRegisterValidResult(LoginRegisterErrorConstants.LOGIN_VALID_VALIDCONTENT_EMPTY));
            return;
        }

        // Inside the task the type id, validate type and content are read again through
        // getStartParam(), while the log and trace calls use the startParam captured before
        // dispatch.
        AccountAppExecutors.get().networkThread().execute(() -> {


            final String loginRegisterTypeId = getStartParam().getLoginRegisterTypeId();
            final String validateType = getStartParam().validateType();
            final String processToken = getAllProcessResult().getProcessToken();
            final ILoginRegisterValidContent validContent = getStartParam().getValidContent();
            AcLGLogger.i(TAG, startParam, "valid net start loginRegisterTypeId:" + loginRegisterTypeId
                    + ", validateType:" + validateType);


            AcLoginRegisterCommonTrace.chainEventUpload(startParam,
                    LoginRegisterCoreTrace.checkStepStart(startParam.getLoginRegisterTypeId(), startParam.validateType(),
                            "success", ""));

            // Returns an empty list when SIM collection does not apply, so the valid bean never
            // gets a null phone list.
            List<TelEntity> telEntityList = getTelEntityList(getStartParam());

            // The process token comes from the shared process result, so the step that fills it
            // must run before valid.
            LoginRegisterValidBean loginRegisterValidBean = new LoginRegisterValidBean(processToken, validContent, telEntityList);
            LoginRegisterValidResult loginRegisterValidResult = mAccountLoginRepo.valid(getStartParam(), loginRegisterTypeId,
                    validateType, loginRegisterValidBean);
            // 保存结果
            getAllProcessResult().getValidProcessData().setLoginRegisterValidResult(loginRegisterValidResult);

            // The result is stored in the valid process data before this trace, so isRealLoginFlow
            // here already reflects the new valid result.
            AcLoginRegisterCommonTrace.validNetResult(getStartParam(), loginRegisterTypeId, validateType,
                    loginRegisterValidResult, isRealLoginFlow());
            mLoginValidResultLiveData.postValue(loginRegisterValidResult);
        });
    }



    /**
     * 注册/登录完成步骤，调用 complete 接口获取 ticket
     */
    public void complete() {

        // Reads the process token, the ticket from the valid-identity data and the reRegister flag
        // from the valid data. The outcome goes only to getCompleteResultLiveData and is not
        // stored in the process result here.
        AccountAppExecutors.get().networkThread().execute(()->{


            final LoginRegisterProcessResult tenyaLoginProcessData = getAllProcessResult();

            final ILoginRegisterStartParam startParam = getStartParam();

            AcLGLogger.i(TAG, startParam, "complete start");


            AcLoginRegisterCommonTrace.chainEventUpload(startParam,
                    LoginRegisterCoreTrace.completionStepStart(startParam.getLoginRegisterTypeId(), startParam.validateType(),
                            AcLoginRegisterCommonTrace.getRealFlow(isRealLoginFlow())));

            // The reRegister flag is passed along with the ticket so the complete request can tell
            // a repeat registration apart.
            LoginRegisterCompleteBean loginRegisterCompleteBean = new LoginRegisterCompleteBean(tenyaLoginProcessData.getProcessToken(),
                    tenyaLoginProcessData.getValidIdentityProcessData().getTicket(), tenyaLoginProcessData.getValidProcessData().isReRegister());
            LoginRegisterCompleteResult loginRegisterCompleteResult = mAccountLoginRepo.complete(getStartParam(), loginRegisterCompleteBean);

            AcLGLogger.i(TAG, startParam, "complete end "
                            + loginRegisterCompleteResult.getLoginRegisterChainError());

            AcLoginRegisterCommonTrace.completionStepResult(getStartParam(), getStartParam().getLoginRegisterTypeId(),
                    getStartParam().validateType(), AcLoginRegisterCommonTrace.getRealFlow(isRealLoginFlow()), loginRegisterCompleteResult);


            mCompleteResultLiveData.postValue(loginRegisterCompleteResult);
        });
    }


    /**
     * 通过ticket换取token
     */
    @MainThread
    public void ticket2Token() {

        // Exchanges the ticket stored in the complete process data for a token. Like complete, it
        // posts its result to its own LiveData and leaves the shared process data unchanged.
        AccountAppExecutors.get().networkThread().execute(()->{


            final String loginRegisterTypeId = getStartParam().getLoginRegisterTypeId();
            final String processToken = getAllProcessResult().getProcessToken();
            // The ticket is read from the complete process data, not from the valid-identity data
            // used by complete; both need to be filled before their steps run.
            final String ticket = getAllProcessResult().getCompleteProcessData().getTicket();
            TicketLoginBean ticketLoginBean = new TicketLoginBean(processToken, ticket);

            AcLGLogger.i(TAG, getStartParam(), "ticket2Token start");

            AcLoginRegisterCommonTrace.chainEventUpload(getStartParam(),
                    LoginRegisterCoreTrace.ticket2tokenStart(getStartParam().getLoginRegisterTypeId(),
                            getStartParam().validateType(),
                            AcLoginRegisterCommonTrace.getRealFlow(isRealLoginFlow())));
            TicketLoginResult ticketLoginResult = mAccountLoginRepo.ticket2Token(getApplication(), getStartParam(), loginRegisterTypeId,
                    ticketLoginBean);

            AcLoginRegisterCommonTrace.ticket2tokenResult(getStartParam(), getStartParam().getLoginRegisterTypeId(),
                    getStartParam().validateType(), AcLoginRegisterCommonTrace.getRealFlow(isRealLoginFlow()),
                    ticketLoginResult.getLoginRegisterChainError());

            AcLGLogger.i(TAG, getStartParam(), "ticket2Token result ticketLoginResult "
                    + ticketLoginResult.getLoginRegisterChainError());

            mTicketLoginResultLiveData.postValue(ticketLoginResult);

        });

    }


    /**
     * 判断当前是否为登录流程：valid 成功时以其结果为准（二次分配且重新注册时视为注册），否则以启动参数为准
     */
    public boolean isRealLoginFlow() {
        // Example: a successful valid result with secondary allocation and reRegister both true
        // gives false, meaning a registration flow. A successful result otherwise returns its
        // isRegistered value. With no valid result, or a failed one, the start param's isLogin
        // decides.
        if (getAllProcessResult().getValidProcessData().getLoginRegisterValidResult() != null
                && getAllProcessResult().getValidProcessData().getLoginRegisterValidResult().isSuccess()) {
            if (getAllProcessResult().getValidProcessData().getLoginRegisterValidResult().isSecondaryAllocation()
                    && getAllProcessResult().getValidProcessData().isReRegister()) {
                return false;
            } else {
                return getAllProcessResult().getValidProcessData().getLoginRegisterValidResult().isRegistered();
            }
        } else {
            return getStartParam().isLogin();
        }

    }

    private @NonNull List<TelEntity> getTelEntityList(ILoginRegisterStartParam startParam) {
        String loginRegisterTypeId =  startParam.getLoginRegisterTypeId();
        // The local config is looked up in the login or register support manager depending on
        // startParam.isLogin(), not on isRealLoginFlow, so it follows the flow the screen was
        // opened for.
        ILoginRegisterLocalConfig iLoginRegisterLocalConfig
                = startParam.isLogin() ? LocalSupportLoginTypeMgr.getInstance().getLocalSupport(loginRegisterTypeId) :
                LocalSupportRegisterTypeMgr.getInstance().getLocalSupport(loginRegisterTypeId);
        List<TelEntity> telEntityList;
        // SIM entries are collected only when a config exists, it allows collection for this
        // validate type and DeviceUtil.isExp() is false; any other case yields a new empty list.
        if (iLoginRegisterLocalConfig!= null && iLoginRegisterLocalConfig.isCollectionTelEntity(startParam.validateType())
                && !DeviceUtil.isExp()){
            telEntityList = getAllTelEntityList(getApplication());
        }else{
            telEntityList = new ArrayList<>();
        }
        return telEntityList;
    }

    /**
     * 重置流程状态，并重新创建各 LiveData
     */
    public void resetChainDefaultState() {
        // Replacing the four LiveData objects drops any undelivered posted value and detaches
        // existing observers from future results. The start param and the process result are left
        // unchanged.
        resumeProcessChainIndex = NO_RESUME_INDEX;
        mCheckResultLiveData = new MutableLiveData<>();
        mLoginValidResultLiveData = new MutableLiveData<>();
        mCompleteResultLiveData = new MutableLiveData<>();
        mTicketLoginResultLiveData = new MutableLiveData<>();
    }


    /**
     * 记录需要跳回的流程
     */
    private int resumeProcessChainIndex = NO_RESUME_INDEX;

    // 仅在主线程进行操作
    @MainThread
    public boolean needResumeProcessChain() {
        // Any value other than -1 means a step should be resumed; only the setter changes it,
        // apart from resetChainDefaultState.
        return resumeProcessChainIndex != NO_RESUME_INDEX;
    }

    @MainThread
    public int getResumeProcessChainIndex() {
        return resumeProcessChainIndex;
    }

    // 仅在主线程进行操作
    @MainThread
    public void setResumeProcessChainIndex(int resumeProcessChainIndex) {
        this.resumeProcessChainIndex = resumeProcessChainIndex;
    }



    /**
     * 是否在进行登录/注册的操作
     */
    public boolean isRunning() {
        // Uses the same test as needResumeProcessChain, so "running" here means a resume index has
        // been set.
        return resumeProcessChainIndex != NO_RESUME_INDEX;
    }

    private List<TelEntity> getAllTelEntityList(Context context) {
        List<TelEntity> telEntityList = new ArrayList<>();

        // The count is used as the number of slots to query, starting at 0. A count of 0 or less
        // skips the loop and returns an empty list.
        int simCardCount = PhoneAndEmailUtils.getSimCardCount(context);
        AccountLogUtil.i(TAG, "simCardCount " + simCardCount);


        // Example: with two SIM slots where slot 1 has no subId, only slot 0's entry is added,
        // giving a one-element list.
        for (int i = 0; i < simCardCount; i++) {
            TelEntity telEntity = getTelEntity(context, i);
            if (telEntity != null) {
                telEntityList.add(telEntity);
            }
        }

        return telEntityList;
    }

    /**
     * subId 为空时视为无效，返回 null
     *
     */
    private TelEntity getTelEntity(Context context, int slotId) {
        TelEntity telEntity = TelephonyManagerUtils.getTelEntity(context, slotId);
        // Entries without a subId are treated as absent, the same as a null entry, so the list
        // never contains them.
        if (telEntity == null || telEntity.subId == null) {
            return null;
        }
        return telEntity;
    }


}
