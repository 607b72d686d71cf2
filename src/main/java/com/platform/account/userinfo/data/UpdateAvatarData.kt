/*
 * Carries the outcome of an avatar choice as a status constant paired with an optional file path
 * and source string. The constructor is private, so the cancel, success and denied factories are
 * the only way to build one. Only success sets a path and source. Callers read the outcome back
 * through the is-methods.
 */
package com.platform.account.userinfo.data

import androidx.annotation.Keep

/**
 * 头像选择结果数据
 * @param source 头像来源[UpdateAvatarData.SOURCE_PICTURE, UpdateAvatarData.SOURCE_CAPTURE, UpdateAvatarData.SOURCE_OMOJI]
 * @param status  状态
 * @param avatarFilePath 头像路径
 */
@Keep
class UpdateAvatarData private constructor(status: Int, avatarFilePath: String?, source: String?) {

    companion object {
        //选中要从相册中选择
        const val SOURCE_PICTURE = "picture"

        //选中要用相机拍摄
        const val SOURCE_CAPTURE = "capture"

        //选中要用omoji贴纸
        const val SOURCE_OMOJI = "omoji"

        const val STATUS_CANCEL = 0
        const val STATUS_SUCCESS = 1
        const val STATUS_DENIED = 2

        /**取消选择*/
        @JvmStatic
        fun cancel() : UpdateAvatarData {
            return UpdateAvatarData(STATUS_CANCEL, null, null)
        }

        /**选择成功*/
        @JvmStatic
        fun success(avatarFilePath: String, source: String) : UpdateAvatarData {
            return UpdateAvatarData(STATUS_SUCCESS, avatarFilePath, source)
        }


        /**权限被拒绝*/
        @JvmStatic
        fun denied(): UpdateAvatarData {
            return UpdateAvatarData(STATUS_DENIED, null, null)
        }
    }

    /**
     * Property initializers run in declaration order before the init block at the end, which then
     * overwrites these defaults with the constructor arguments.
     */
    private var status: Int = STATUS_CANCEL
    @Suppress("unused")
    /**图片路径*/
    var avatarFilePath: String? = null
        private set
    /**图片来源*/
    var source: String? = null
        private set
    fun isCanceled(): Boolean {
        return status == STATUS_CANCEL
    }

    /**
     * Checks the path as well as the status, so an instance with success status but a null path
     * reports false.
     */
    fun isSuccess(): Boolean {
        return status == STATUS_SUCCESS && avatarFilePath != null
    }

    fun isDenied(): Boolean {
        return STATUS_DENIED == status
    }

    /**
     * Putting the constant on the left means a null source, as set by cancel and denied, simply
     * gives false.
     */
    fun isFromOmoji(): Boolean {
        return SOURCE_OMOJI == source
    }

    init {
        this.status = status
        this.avatarFilePath = avatarFilePath
        this.source = source
    }
}
