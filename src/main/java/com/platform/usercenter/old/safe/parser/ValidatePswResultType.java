/*
 * Captures the full generic response type so Gson can parse password-check replies.
 */
package com.platform.usercenter.old.safe.parser;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.old.api.bean.CommonResponse;

class ValidatePswResultType extends TypeToken<CommonResponse<SafeValidatePswProtocol.ValidatePswResult>> {

}
