/*
 * Holds an account's profile, tokens and whichever error payload a login, registration, QR-code or
 * redirect flow returned, as public fields with no logic; Gson can fill it from JSON, matching
 * each field name unless @SerializedName gives another key.
 */
package com.platform.usercenter.data;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.data.request.OneKeyLoginBean;
import com.platform.usercenter.data.request.OnekeyRegisterAndLoginBean;
import com.platform.usercenter.data.request.QRCodeErrorData;
import com.platform.usercenter.data.request.RegisterAndLoginBean;
import com.platform.usercenter.data.request.RegisterSetPasswordAndLoginOldBean;
import com.platform.usercenter.data.request.ThirdAccountErrorData;

import java.util.Map;

public class UserInfo {

    /**
     * Each error-data field starts null and stays null unless set.
     */
    public QRCodeErrorData mQRCodeErrorData;
    public SecondRedirectUrlErrorData mSecondRedirectUrlErrorData;

    public boolean nameModified;
    public String country;
    public String ssoid;
    public String avatarUrl;
    public boolean needBind;

    /**
     * Gson reads and writes this field under the JSON key realName, not userFullName.
     */
    @SerializedName("realName")
    public String userFullName;

    public String refreshTicket;
    public String deviceId;

    public String primaryToken;
    public String accountName;
    public String loginUsername;
    public Map<String, String> secondaryTokenMap;
    public String userToken;
    public String userName;
    public String firstName;
    public String lastName;

    public ThirdAccountErrorData mThirdAccountLoginErrorData;

    public RegisterSetPasswordAndLoginOldBean.RegisterErrorData mRegisterSetPasswordAndLoginErrorData;

    public FreezeErrorData mFreezeErrorData;

    public RegisterAndLoginBean.ErrorData mRegisterAndLoginBeanErrorData;

    public OnekeyRegisterAndLoginBean.ErrorData mOnKeyRegisterAndLoginErrorData;

    public OneKeyLoginBean.OnekeyLoginErrorData mOneKeyLoginErrorData;

    /**
     * The only initialised field: it starts as an empty string, not null, so a new instance, or
     * one Gson builds from JSON without this key, keeps "".
     */
    public String countryCode = "";
}
