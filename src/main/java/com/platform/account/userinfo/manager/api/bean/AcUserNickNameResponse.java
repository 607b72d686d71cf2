package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

/**
 * Empty body; only the wrapper's result code matters.
 */
@Keep
public class AcUserNickNameResponse {
}
