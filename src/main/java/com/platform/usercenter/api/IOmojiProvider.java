package com.platform.usercenter.api;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Omoji Provider
 *
 */

public interface IOmojiProvider extends IProvider {
}
