package com.platform.usercenter.old.safe.parser;

import com.jalrovik.reflect.TypeTokenBase;
import com.platform.usercenter.old.api.bean.CommonResponse;

/**
 * Type token for the email validation response.
 */
class EmailValidateResponseType extends TypeTokenBase<CommonResponse<ValidateVerificationCodeResult>> {
}
