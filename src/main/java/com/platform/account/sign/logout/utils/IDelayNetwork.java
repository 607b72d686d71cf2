package com.platform.account.sign.logout.utils;

import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * Contract for a network call whose result delivery can be held back to a minimum duration.
 */
public interface IDelayNetwork<T,F> {
    /**
     * 网络请求 ，在方法里实现网络请求
     * @return
     */
    AcNetResponse<T,F> request();

    /**
     * 等待时间
     * @return
     */
    default long  delayTime(){
        // Minimum total time in milliseconds, counted from the start of request(), before
        // callResult runs when delaying applies.
        return 500;
    }

    /**
     * 网络请求 失败 是否等待
     * @return
     */
    boolean isFailDelay();

    /**
     * 网络结果处理 逻辑不用改
     */
    void callResult(AcNetResponse<T,F> result);

    /**
     * 网络请求 成功 是否等待<br/>
     * 默认实现false
     * @return
     */
    default boolean isSuccessDelay(){
        return false;
    }
}
