/*
 * Gson type token that captures CommonResponse<ValidateVerificationCodeResult>, so emergency
 * validation replies parse into the full generic type despite erasure.
 */
package com.platform.usercenter.old.safe.parser;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.old.api.bean.CommonResponse;

class EmergencyValidateResponseType extends TypeToken<CommonResponse<ValidateVerificationCodeResult>> {
}
