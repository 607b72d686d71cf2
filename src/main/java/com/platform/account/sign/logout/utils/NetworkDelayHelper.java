/*
 * Runs a network request on the calling worker thread and hands its response to callResult. It can
 * hold the response back so the whole round takes at least delayTime. A response counts as success
 * only when it is non-null and isSuccess is true. An outcome is delayed only if isSuccessDelay or
 * isFailDelay says so; otherwise callResult runs at once on the calling thread.
 */
package com.platform.account.sign.logout.utils;

import androidx.annotation.WorkerThread;

import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.verify.verifysystembasic.utils.WeakHandler;

public class NetworkDelayHelper<T, F> {
    private WeakHandler mWeakHandler = null;

    /**
     * 耗时网络请求 ，带有延迟作用 （工具）
     * 调用线程  BackThread 后台线程
     * @param delayRequest
     */
    @WorkerThread
    public void setDealyRequest(IDelayNetwork<T, F> delayRequest) {
        if (mWeakHandler == null) {
            // Delayed results are posted to the shared work looper, not to the calling thread.
            mWeakHandler = new WeakHandler(AccountAppExecutors.get().getWorkLooper());
        }
        // 统计当前时间（毫秒）
        long  currentTime = System.currentTimeMillis();
        //  网络请求并设置接口返回
        AcNetResponse<T, F> result =  delayRequest.request();
        if (result!=null
                && result.isSuccess()){
            if (delayRequest.isSuccessDelay()) {
                // This is the remaining wait. With the default 500 ms and a request taking 320 ms,
                // callResult is posted after 180 ms. A 700 ms request gives -200, which is clamped
                // to 0 below.
                long time = delayRequest.delayTime() - (System.currentTimeMillis()-currentTime);
                if (time<=0){
                    time = 0;
                }
                mWeakHandler.postDelayed(()->delayRequest.callResult(result), time);
            }else {
                delayRequest.callResult(result);
            }
        }else if (delayRequest.isFailDelay()){
            long time = delayRequest.delayTime() - (System.currentTimeMillis()-currentTime);
            if (time<=0){
                time = 0;
            }

            // A null response takes this failure path and reaches callResult as null.
            mWeakHandler.postDelayed(()->delayRequest.callResult(result), time);
        }else {
            delayRequest.callResult(result);
        }

    }
}
