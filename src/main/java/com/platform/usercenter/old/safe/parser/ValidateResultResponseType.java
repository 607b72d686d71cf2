package com.platform.usercenter.old.safe.parser;

import com.jalrovik.reflect.TypeTokenBase;
import com.platform.usercenter.old.api.bean.CommonResponse;

/**
 * Type token for the validate-result response.
 */
class ValidateResultResponseType extends TypeTokenBase<CommonResponse<SafeQueryValidateResultProtocol.QueryValidateResultResult>> {
}
