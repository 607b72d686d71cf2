/*
 * Empty ARouter provider contract that adds nothing beyond the init hook of IProvider.
 */
package com.platform.usercenter.push.api;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IPushExtProvider extends IProvider {


}
