/*
 * Holds progress display settings (a tip number, a show flag, a cancel flag and a loading type)
 * that can only be built through createShowBean, so every instance is cancelable with loading type
 * "show_check_type" and none can be changed after creation.
 */
package com.platform.account.verify.verifysystembasic.data

import androidx.annotation.Keep

@Keep
class VerifySysProgressBean private constructor(
    private var mTip: Int,
    private var mIsShow: Boolean,
    private var mIsCancel: Boolean,
    private var mLoadingType: String?
) {

    companion object {
        // 创建可取消的 "show_check_type" 进度信息
        fun createShowBean(tip: Int, isShow: Boolean): VerifySysProgressBean {
            // The third argument fixes mIsCancel to true.
            return VerifySysProgressBean(tip, isShow, true, "show_check_type")
        }
    }


    fun getLoadingType(): String? {
        return mLoadingType
    }

    fun getTip(): Int {
        return mTip
    }

    fun isCancel(): Boolean {
        return mIsCancel
    }

    fun isShow(): Boolean {
        return mIsShow
    }

    override fun toString(): String {
        return "VerifySysProgressBean(mTip=$mTip, mIsShow=$mIsShow, mIsCancel=$mIsCancel, mLoadingType='$mLoadingType')"
    }
}
