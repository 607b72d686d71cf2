package com.platform.account.sign.util.feq;

import com.platform.account.support.net.bean.AcApiResponse;

/**
 * 请求频率控制策略接口
 *
 */
public interface IAcFreqControlStrategy {

    /**
     * 判断请求是否被拦截
     *
     * @param apiName api标识
     * @return true:被拦截
     */
    boolean isInterrupted(String apiName);

    /**
     * api请求时调用
     *
     * @param apiName api标识
     */
    void onApiRequest(String apiName);

    /**
     * api请求结果调用
     *
     * @param apiName             api标识
     * @param acApiResponseEntity api请求结果实体
     */
    void onApiResponse(String apiName, AcApiResponse<?> acApiResponseEntity);
}
