/*
 * Generic holder that pairs page data of any type with a LOADING, ERROR or SUCCESS status. Both
 * fields can be changed after construction. The status-only constructor leaves data null, which
 * suits LOADING and ERROR states.
 */
package com.platform.account.sign.login.scan.bean;

import androidx.annotation.Keep;

@Keep
public class UIStatus<T> {

    private T data;//页面显示的数据
    private Status pageStatus;//接口返回数据状态

    public UIStatus(T data, Status pageStatus) {
        this.data = data;
        this.pageStatus = pageStatus;
    }

    /**
     * Leaves data null; getData returns null until setData is called.
     */
    public UIStatus(Status pageStatus) {
        this.pageStatus = pageStatus;
    }

    public T getData() {
        return data;
    }

    public Status getPageStatus() {
        return pageStatus;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setStatus(Status pageStatus) {
        this.pageStatus = pageStatus;
    }

    public enum Status {
        LOADING, ERROR, SUCCESS
    }
}
