/*
 * Gson type token that captures CommonResponse<GetSafeVerificationStatusResult>, so
 * verification-status replies parse into the nested generic type despite erasure.
 */
package com.platform.usercenter.old.safe.parser;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.old.api.bean.CommonResponse;

class VerificationStatusResponseType extends TypeToken<CommonResponse<SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult>> {
}
