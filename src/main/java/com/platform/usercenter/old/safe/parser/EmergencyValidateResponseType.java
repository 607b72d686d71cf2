package com.platform.usercenter.old.safe.parser;

import com.jalrovik.reflect.TypeTokenBase;
import com.platform.usercenter.old.api.bean.CommonResponse;

/**
 * Type token for the emergency validation response.
 */
class EmergencyValidateResponseType extends TypeTokenBase<CommonResponse<ValidateVerificationCodeResult>> {
}
