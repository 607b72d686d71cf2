/*
 * Request and response shapes for a batch query of biometric bindings, where the request signs
 * itself at construction and the reply wraps a mutable list of per-account entries.
 */
package com.platform.usercenter.data.request

import com.platform.account.base.data.BaseBizkRequestBean

import com.platform.usercenter.basic.annotation.Keep

@Keep
class BiometricBatchQueryBind {

    @Keep
    data class Request(private val content: Array<String>) : BaseBizkRequestBean<Request>() {
        init {
            sign(this)
        }

        /**
         * Compares array contents, because the generated data-class equality would treat two equal
         * string arrays as different.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Request

            if (!content.contentEquals(other.content)) return false

            return true
        }

        override fun hashCode(): Int {
            return content.contentHashCode()
        }
    }

    @Keep
    data class ResponseList(
        val bindInfo: MutableList<Response>
    )

    @Keep
    data class Response(
        val accountName: String,
        val avatarUrl: String,
        val encryptStr: String,
        val userName: String?,
        val userId: String,
        var bindStatus: Boolean,
        var account: String = "",
        var countryCode: String = ""
    )
}
