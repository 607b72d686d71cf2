package com.heytap.webpro.core;

/**
 * 页面宿主接口
 *
 */
public interface IFragmentHost {
    /**
     * 添加一个页面
     *
     * @param fragment [WebProFragment]
     */
    void push(WebProFragment fragment);

    /**
     * 移除一个页面
     *
     * @param fragment [WebProFragment]
     */
    void pop(WebProFragment fragment);

    /**
     * 主动返回上一个页面
     */
    void popBack();

    /**
     * 移除所有页面
     */
    void popAll();

    /**
     * 当前页面
     *
     * @return [WebProFragment]
     */
    WebProFragment top();
}
