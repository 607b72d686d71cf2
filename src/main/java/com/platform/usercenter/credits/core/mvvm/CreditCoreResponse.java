package com.platform.usercenter.credits.core.mvvm;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

/**
 * Reply of the credits server; it has the common reply shape.
 */
@Keep
public class CreditCoreResponse<T> extends CoreResponse<T> {
}
