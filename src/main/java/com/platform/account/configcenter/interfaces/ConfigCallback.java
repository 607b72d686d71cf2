/*
 * Declares one no-argument callback to be invoked after data is updated.
 */
package com.platform.account.configcenter.interfaces;

public interface ConfigCallback {

    /**
     * 更新数据的回调函数
     */
    void onResponse();

}
