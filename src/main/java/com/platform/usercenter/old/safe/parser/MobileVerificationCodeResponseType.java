/*
 * Gson type token that captures CommonResponse<GetVerificationCodeResult>, so mobile code-request
 * replies keep their generic payload type at runtime.
 */
package com.platform.usercenter.old.safe.parser;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.old.api.bean.CommonResponse;

class MobileVerificationCodeResponseType extends TypeToken<CommonResponse<GetVerificationCodeResult>> {
}
