package com.platform.usercenter.old.safe.parser;

import com.jalrovik.reflect.TypeTokenBase;
import com.platform.usercenter.old.api.bean.CommonResponse;

/**
 * Type token giving fromJson the generic response type.
 */
class MobileVerificationCodeResponseType extends TypeTokenBase<CommonResponse<GetVerificationCodeResult>> {
}
