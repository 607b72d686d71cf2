package com.platform.account.base.basic;

/**
 * 操作状态的定义
 **/
public enum Status {
    /**
     * 操作成功
     */
    SUCCESS,
    /**
     * 操作失败
     */
    ERROR,
    /**
     * 加载中
     */
    LOADING,
    /**
     * 开始
     */
    START,
    /**
     * 操作取消
     */
    CANCELED
}
