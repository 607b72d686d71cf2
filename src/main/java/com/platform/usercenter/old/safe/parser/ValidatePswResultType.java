package com.platform.usercenter.old.safe.parser;

import com.jalrovik.reflect.TypeTokenBase;
import com.platform.usercenter.old.api.bean.CommonResponse;

class ValidatePswResultType extends TypeTokenBase<CommonResponse<SafeValidatePswProtocol.ValidatePswResult>> {

}
