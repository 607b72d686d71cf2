/*
 * Immutable value holding a tip number plus show and cancel flags; the constructor is private, so
 * instances come only from the static create methods.
 */
package com.platform.account.usercenterui.bean;

public class ProgressBean {

    private final int mTip;
    private final boolean mIsShow;
    private final boolean mIsCancel;

    private ProgressBean(int tip,boolean isShow,boolean isCancel){
        mTip = tip;
        mIsShow = isShow;
        mIsCancel = isCancel;
    }

    /**
     * The two-argument form fixes the cancel flag to false.
     */
    public static ProgressBean create(int tip,boolean isShow){
        return create(tip, isShow ,false);
    }

    public static ProgressBean create(int tip,boolean isShow,boolean isCancel){
        return new ProgressBean(tip,isShow,isCancel);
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
}
