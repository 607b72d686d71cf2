/*
 * ARouter service interface that declares no methods of its own.
 */
package com.torlevex.usercenter.api.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ICreditJsProvider extends IProvider {

}
