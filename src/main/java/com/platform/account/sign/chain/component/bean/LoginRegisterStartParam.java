/*
 * Concrete start parameters for a login or registration chain. The login flag, source info, type
 * id and validation type are fixed in the constructor, while the account id, country codes, extend
 * info, special scene and validation content are set later through setters. The scene id is
 * resolved lazily from app metadata and cached once found. The single process id follows the
 * source info's trigger id each time autoIncrementTriggerId runs.
 */
package com.platform.account.sign.chain.component.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.context.AppContextHolder;
import com.jalrovik.log.Logger2;
import com.jalrovik.account.id.AcProviderBundleReader;
import com.platform.account.sign.chain.LoginRegisterSpecialScene;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

@Keep
public class LoginRegisterStartParam implements ILoginRegisterStartParam {
    /**
     * Validation type returned by validateType; the three-argument constructor sets it to an empty
     * string.
     */
    private final String mValidType;

    private static final String TAG = "LoginRegisterStartParam";

    /**
     * 后台跟端约定的sceneId 目前不支持修改 默认情况有需求另外设置
     */
    private String mSceneId;


    /**
     * 链路启动时需要上传的sourceInfo信息。
     */
    private final LoginRegisterSourceInfo mLoginRegisterSourceInfo;

    /**
     * 由于三方注册已经独立成一套链路，故区分其它注册、三方注册，默认是其它注册。见定义：LOGIN_REGISTER_TYPE_ID_OTHER、LOGIN_REGISTER_TYPE_ID_THIRD
     * 后台统计需要区分链路，区分是哪个场景的链路数据.
     */
    private final String mLoginRegisterTypeId;

    /**
     * Description: 特殊场景标识符,null代表不是特殊场景。
     */
    private LoginRegisterSpecialScene mLoginRegisterSpecialScene;

    /**
     * 目前业务上强制规定为手机号
     */
    private String mAccountId;

    /**
     * 国家区号,如+86-中国
     */
    private String mCountryCallingCode;

    /**
     * 国家区号,如CN
     */
    private String mCountryCode = "";

    /**
     * 是否是登录链路
     */
    private final boolean mIsLogin;

    /**
     * 操作绑定的时候，需要扩传的参数，例如解绑用到的internalToken
     */
    private String checkExtendInfo;

    /**
     * 登录注册需要输入或者校验识别的参数：如手机号、验证码等
     */
    private ILoginRegisterValidContent mValidContent;

    /**
     * 单个流程标识，例如数据库之类
     */
    private int singleProcessId = 0;

    /**
     * Delegates to the four-argument constructor with an empty validation type, so validateType
     * returns "" rather than null.
     */
    public LoginRegisterStartParam(boolean isLogin,LoginRegisterSourceInfo loginRegisterSourceInfo, String loginRegisterTypeId) {
        this(isLogin, loginRegisterSourceInfo, loginRegisterTypeId, "");
    }

    /**
     * Order matters: the trigger id is advanced first and then copied, so singleProcessId equals
     * the new trigger id. Before the first call it stays 0. A null source info makes this throw
     * NullPointerException.
     */
    @Override
    public void autoIncrementTriggerId() {
        mLoginRegisterSourceInfo.autoIncrementTriggerId();
        singleProcessId = mLoginRegisterSourceInfo.getTriggerId();
    }

    @Override
    public String getAccountId() {
        return mAccountId;
    }

    @Override
    public String getCheckExtendInfo() {
        return checkExtendInfo;
    }

    @Override
    public String getCountryCallingCode() {
        return mCountryCallingCode;
    }

    @Override
    public String getCountryCode() {
        return mCountryCode;
    }

    @Override
    public LoginRegisterSpecialScene getLoginRegisterSpecialScene() {
        return mLoginRegisterSpecialScene;
    }

    @Override
    public String getLoginRegisterTypeId() {
        return mLoginRegisterTypeId;
    }

    /**
     * Returns the cached scene id when it is non-empty; otherwise it reads the id from app
     * metadata. Only a non-empty metadata value is cached, so a missing entry is looked up again
     * on every call, and the returned value may then be null or empty.
     */
    @Override
    public String getSceneId() {
        if (!TextUtils.isEmpty(mSceneId)) {
            return mSceneId;
        }
        final String sceneIdFormMetaData = AcProviderBundleReader.getMetaData(AppContextHolder.Holder.INSTANCE.context, "account.client.login.register.sceneid");
        if(!TextUtils.isEmpty(sceneIdFormMetaData)){
            mSceneId = sceneIdFormMetaData;
        }else{
            Logger2.log(TAG, "getSceneId getMetaData sceneId empty");
        }
        return sceneIdFormMetaData;
    }

    @Override
    public int getSingleProcessId() {
        return singleProcessId;
    }

    @Override
    public LoginRegisterSourceInfo getSourceInfo() {
        return mLoginRegisterSourceInfo;
    }

    @Override
    public ILoginRegisterValidContent getValidContent() {
        return mValidContent;
    }

    @Override
    public boolean isLogin() {
        return mIsLogin;
    }

    public void setAccountId(String accountId) {
        mAccountId = accountId;
    }

    public void setCheckExtendInfo(String checkExtendInfo) {
        this.checkExtendInfo = checkExtendInfo;
    }

    public void setCountryCallingCode(String countryCallingCode) {
        mCountryCallingCode = countryCallingCode;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public void setLoginRegisterSpecialScene(LoginRegisterSpecialScene loginRegisterSpecialScene) {
        mLoginRegisterSpecialScene = loginRegisterSpecialScene;
    }

    @Override
    public void setValidContent(ILoginRegisterValidContent validContent) {
        mValidContent = validContent;
    }

    /**
     * Prints mSceneId as stored, so a scene id not yet resolved by getSceneId shows as null. The
     * country code, login flag, extend info, validation content and validation type are left out.
     */
    @Override
    public String toString() {
        return "" +
                " LoginCommStartParam{" +
                "sceneId='" + mSceneId + '\'' +
                ", loginRegisterSourceInfo='" + mLoginRegisterSourceInfo + '\'' +
                ", loginRegisterTypeId='" + mLoginRegisterTypeId + '\'' +
                ", accountId='" + mAccountId + '\'' +
                ", countryCallingCode='" + mCountryCallingCode + '\'' +
                '}';
    }

    @Override
    public String validateType() {
        return mValidType;
    }

    /**
     * The only constructor that assigns the final fields. It does not check the source info for
     * null, although autoIncrementTriggerId dereferences it.
     */
    public LoginRegisterStartParam(boolean isLogin, LoginRegisterSourceInfo loginRegisterSourceInfo, String loginRegisterTypeId, String validType) {
        mIsLogin = isLogin;
        mLoginRegisterSourceInfo = loginRegisterSourceInfo;
        mLoginRegisterTypeId = loginRegisterTypeId;
        mValidType = validType;
    }
}
