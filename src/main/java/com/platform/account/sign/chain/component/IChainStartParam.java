package com.platform.account.sign.chain.component;

import androidx.annotation.Keep;

/**
 * Description: 可以添加通用接口
 */
@Keep
public interface IChainStartParam {

}
