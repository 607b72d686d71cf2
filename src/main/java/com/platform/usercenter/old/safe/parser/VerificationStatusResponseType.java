package com.platform.usercenter.old.safe.parser;

import com.jalrovik.reflect.TypeTokenBase;
import com.platform.usercenter.old.api.bean.CommonResponse;

/**
 * Type token so fromJson can build the nested status result.
 */
class VerificationStatusResponseType extends TypeTokenBase<CommonResponse<SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult>> {
}
