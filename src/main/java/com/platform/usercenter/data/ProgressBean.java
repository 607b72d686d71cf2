/*
 * Immutable progress state of a tip int plus show and cancel flags, created only through the
 * static factories since the constructor is private.
 */
package com.platform.usercenter.data;

public class ProgressBean {

    private final int mTip;
    private final boolean mIsShow;
    private final boolean mIsCancel;

    private ProgressBean(int tip, boolean isShow, boolean isCancel) {
        mTip = tip;
        mIsShow = isShow;
        mIsCancel = isCancel;
    }

    /**
     * Two-argument form delegates with cancel set to false, so create(5, true) equals create(5,
     * true, false).
     */
    public static ProgressBean create(int tip, boolean isShow) {
        return create(tip, isShow, false);
    }

    public int getTip() {
        return mTip;
    }

    public boolean isCancel() {
        return mIsCancel;
    }

    public boolean isShow() {
        return mIsShow;
    }

    public static ProgressBean create(int tip, boolean isShow, boolean cancel) {
        return new ProgressBean(tip, isShow, cancel);
    }

}
