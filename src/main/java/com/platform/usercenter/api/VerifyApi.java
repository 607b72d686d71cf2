package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.ap.b;
import com.jalrovik.gg.a_2;
import com.jalrovik.ux.o;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.CaptchaErrorData;
import com.platform.usercenter.data.CheckRegisterTrafficResponseBean;
import com.platform.usercenter.data.request.CheckBirthdayBean;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.data.request.CheckRegisterRequestBean;
import com.platform.usercenter.data.request.CheckSmsUpMobileBean;
import com.platform.usercenter.data.request.TrafficCheckRegisterBean;
import com.platform.usercenter.data.request.VerifySDKBean;

/**
 * Methods returning plain CoreResponse override this value with their own CoreResponse.class
 * annotation.
 */
@b(response = CoreResponseAndError.class)
public interface VerifyApi {

    /**
     * The only path in these interfaces that starts with "/".
     */
    @b(response = CoreResponse.class)
    @o("/api/v2/business/authentication/config-list")
    LiveData<a_2<CoreResponse<VerifySDKBean.Response>>> getVerifyInfo(@com.jalrovik.ux.a_2 VerifySDKBean.Request request);

    /**
     * Two check-register routes exist, v8.4 and v8.24. They take different request beans and
     * return different RegisterStatus types.
     */
    @o("api/register/v8.4/check-register")
    LiveData<a_2<CoreResponseAndError<CheckRegisterRequestBean.RegisterStatus, CaptchaErrorData>>> checkRegister(@com.jalrovik.ux.a_2 CheckRegisterRequestBean.Request request);

    @o("api/register/v8.24/check-register")
    LiveData<a_2<CoreResponseAndError<CheckRegisterBean.RegisterStatus, CaptchaErrorData>>> checkRegisterStatus(@com.jalrovik.ux.a_2 CheckRegisterBean.Request request);

    /**
     * Returns the same types as trafficThirdCheckRegister and takes the same request bean. Only
     * the path separates ordinary from third-party checks.
     */
    @o("api/trafficverification/v8.24/check-register")
    LiveData<a_2<CoreResponseAndError<CheckRegisterTrafficResponseBean, CaptchaErrorData>>> trafficCheckRegister(@com.jalrovik.ux.a_2 TrafficCheckRegisterBean request);


    @o("api/trafficverification/v8.24/third-party/check-register")
    LiveData<a_2<CoreResponseAndError<CheckRegisterTrafficResponseBean, CaptchaErrorData>>> trafficThirdCheckRegister(@com.jalrovik.ux.a_2 TrafficCheckRegisterBean request);

    /**
     * Returns CoreResponse, so it carries its own response-class annotation, unlike the
     * CoreResponseAndError methods above.
     */
    @b(response = CoreResponse.class)
    @o("api/register/common/check-birthday")
    LiveData<a_2<CoreResponse<CheckBirthdayBean.CheckBirthdayResult>>> checkUserBirthday(@com.jalrovik.ux.a_2 CheckBirthdayBean.Request request);

    @b(response = CoreResponse.class)
    @o("api/v815/inbound/check-mobile")
    LiveData<a_2<CoreResponse<CheckSmsUpMobileBean.CheckSmsUpMobileResult>>> checkSmsUpMobile(@com.jalrovik.ux.a_2 CheckSmsUpMobileBean.Request request);

}
