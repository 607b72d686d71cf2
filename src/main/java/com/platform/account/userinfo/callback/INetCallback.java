package com.platform.account.userinfo.callback;

/**
 * 多种请求的接口回调
 */
public interface INetCallback<T> {

    /**
     * 接口请求成功
     */
    void onSuccess(T response);

    /**
     * 失败的时候处理
     *
     * @param requestCode 请求码
     */
    void onFail(int requestCode);

}
