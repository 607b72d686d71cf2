/*
 * Gson type token that captures CommonResponse<ValidateVerificationCodeResult>, so the generic
 * type survives erasure when bound-mobile validation replies are parsed.
 */
package com.platform.usercenter.old.safe.parser;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.old.api.bean.CommonResponse;

class BoundMobileValidateResponseType extends TypeToken<CommonResponse<ValidateVerificationCodeResult>> {
}
