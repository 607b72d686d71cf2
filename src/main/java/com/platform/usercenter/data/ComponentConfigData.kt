/*
 * Defines the request and response shapes for switch-style configuration, where each ConfigMap
 * entry carries a type, a name and a list of config strings. The derived Boolean properties
 * classify an entry by comparing its type, name and usually its first config value with the
 * constants, ignoring case. primaryConfigKey combines several of those checks into one key.
 * ConfigMap is Parcelable: writeToParcel writes type, name and config in that order, and CREATOR
 * reads them back in the same order. equals and hashCode look only at type and name.
 */
package com.platform.usercenter.data

import android.os.Parcel
import android.os.Parcelable
import com.platform.usercenter.basic.annotation.Keep
import com.platform.account.base.data.BaseBizkRequestBean

/**
 * 主要保存开关相关的统一数据格式
 */
@Keep
class ComponentConfigData {

    @Keep
    class Request : BaseBizkRequestBean<Request>() {
        /**
         * sign runs once, as part of constructing each Request, so callers make no separate call.
         */
        init {
            sign(this)
        }
    }


    @Keep
    data class Response(
        val biz: String,
        val country: String,
        val configMap: List<ConfigMap>
    ) {
        /**
         * Declared in the body rather than the constructor, so it defaults to 0 and is left out of
         * the data-class equals, hashCode, copy and toString.
         */
        var updateTime: Long = 0L
    }

    @Keep
    data class ConfigMap(
        val type: String,
        val name: String,
        val config: List<String>
    ) : Parcelable {
        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ConfigMap?> = object : Parcelable.Creator<ConfigMap?> {
                // Must read in the order writeToParcel writes: type, name, config. Each !! throws
                // NullPointerException if the parcel yields null.
                override fun createFromParcel(source: Parcel): ConfigMap? {
                    return ConfigMap(
                        source.readString()!!,
                        source.readString()!!,
                        source.createStringArrayList()!!
                    )
                }

                // The slots start null and are filled by the Parcel machinery.
                override fun newArray(size: Int): Array<ConfigMap?> {
                    return arrayOfNulls<ConfigMap>(size)
                }
            }

            /**
             * Matched against type with equals(ignoreCase = true), so "third_party" also counts as
             * third party.
             */
            const val PRIMARY_TYPE_THIRD_PARTY = "THIRD_PARTY"
            const val PRIMARY_TYPE_MOBILE_EMAIL = "MOBILE_EMAIL"
            const val PRIMARY_TYPE_PRIORITY_CONFIG = "PRIORITY_CONFIG"

            const val NAME_MOBILE = "MOBILE"
            const val NAME_EMAIL = "EMAIL"
            const val NAME_SOCIAL = "SOCIAL"

            /**
             * 半屏登录框
             */
            const val NAME_HALF_SCREEN = "HALF_SCREEN"


            /**
             * Checks on config[0] ignore case, but isSupportPd and isSupportVerifyCodeRegister use
             * List.contains, which is case-sensitive.
             */
            const val CONFIG_VALUE_VOICE = "VOICE"
            const val CONFIG_VALUE_MOBILE = "MOBILE"
            const val CONFIG_VALUE_EMAIL = "EMAIL"
            const val CONFIG_VALUE_ENABLED = "ENABLE"
            const val CONFIG_VALUE_VERIFY_CODE = "VERIFY_CODE"
            const val CONFIG_VALUE_PD = "PD"
            /**
             * Shares the value "SOCIAL" with NAME_SOCIAL, but is compared against config values,
             * not names.
             */
            const val CONFIG_VALUE_WHS = "SOCIAL"
            const val CONFIG_VALUE_LOCAL_MOBILE_OTHERS = "MOBILE_OTHERS"


            const val THIRD_PARTY_NAME_WX = "WX"
            const val THIRD_PARTY_NAME_FB = "FB"
            const val THIRD_PARTY_NAME_GG = "GG"
            const val THIRD_PARTY_NAME_LN = "LN"
            const val THIRD_PARTY_NAME_OP = "OP_AUTH"
            const val THIRD_PARTY_NAME_PENGUIN = "PENGUIN"
        }

        /**
         * Not written to the parcel and not part of equals, so it is false after unparcelling and
         * after copy().
         */
        var isRegister = false

        /**
         * Two entries that differ only in config are equal, so a set keeps just the first of them.
         * The exact-class check makes a subclass instance unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != ConfigMap::class.java) return false
            other as ConfigMap
            if (this.type != other.type) return false
            if (this.name != other.name) return false
            return true
        }

        override fun hashCode(): Int {
            // Uses the same two fields as equals, so equal entries always share a hash.
            return this.type.hashCode() * 31 + name.hashCode()
        }

        /**
         * Branch order sets precedence. For example, type MOBILE_EMAIL, name MOBILE and config
         * ["voice"]: the entry is not third party, PD and VERIFY_CODE do not match config[0], and
         * isConfigVoice is true, so the result is VERIFY_CODE.
         */
        val primaryConfigKey: String?
            get() = when {
                isPrimaryThirdParty -> PRIMARY_TYPE_THIRD_PARTY
                isConfigPd -> CONFIG_VALUE_PD
                isConfigVerifyCode || isConfigVoice -> CONFIG_VALUE_VERIFY_CODE
                // Reached only when the name is MOBILE under a MOBILE_EMAIL type and config[0] is
                // "SOCIAL" in any case. Every other entry yields null.
                isConfigWhsApp -> CONFIG_VALUE_WHS
                else -> null
            }


        /**
         * Only the first config element is examined. An empty config gives false rather than an
         * index error.
         */
        private val isConfigWhsApp: Boolean
            get() = isNameMobile && !config.isNullOrEmpty() && CONFIG_VALUE_WHS.equals(config[0], true)


        /**
         * 判断type是否是三方
         */
        val isPrimaryThirdParty: Boolean get() = PRIMARY_TYPE_THIRD_PARTY.equals(type, true)


        /**
         * 判断type是否是手机-邮箱
         */
        val isPrimaryMobileOrEmail: Boolean get() = PRIMARY_TYPE_MOBILE_EMAIL.equals(type, true)


        /**
         * 判断type是否是优先级配置
         */
        val isPrimaryPriorityConfig: Boolean get() = PRIMARY_TYPE_PRIORITY_CONFIG.equals(type, true)


        /**
         * 判断name是否是 优先级半屏配置
         */
        val isPriorityConfigHalf: Boolean get() = isPrimaryPriorityConfig && NAME_HALF_SCREEN.equals(name, true)

        /**
         * 判断name是否是 优先级社交配置
         */
        val isPriorityConfigSocial: Boolean get() = isPrimaryPriorityConfig && NAME_SOCIAL.equals(name, true)


        /**
         * 判断name是否是手机号配置
         */
        val isNameMobile: Boolean get() = isPrimaryMobileOrEmail && NAME_MOBILE.equals(name, true)


        /**
         * 判断name是否是email配置
         */
        val isNameEmail: Boolean get() = isPrimaryMobileOrEmail && NAME_EMAIL.equals(name, true)

        /**
         * 判断是否支持密码注册
         */
        val isSupportPd: Boolean get() = isPrimaryMobileOrEmail && config.contains(CONFIG_VALUE_PD)

        /**
         * 判断是否支持验证码注册
         */
        val isSupportVerifyCodeRegister: Boolean get() = isPrimaryMobileOrEmail && config.contains(
            CONFIG_VALUE_VERIFY_CODE)


        /**
         * 判断type是否是手机号密码输入框
         */
        val isConfigPd: Boolean get() = isPrimaryMobileOrEmail && !config.isNullOrEmpty() && CONFIG_VALUE_PD.equals(
            config[0], true)


        /**
         * 判断type是否验证码输入框
         */
        val isConfigVerifyCode: Boolean get() = isPrimaryMobileOrEmail && !config.isNullOrEmpty() && CONFIG_VALUE_VERIFY_CODE.equals(
            config[0], true)


        /**
         * 判断type是否语音提示
         */
        val isConfigVoice: Boolean get() = isNameMobile && !config.isNullOrEmpty() && CONFIG_VALUE_VOICE.equals(
            config[0], true)


        /**
         * 判断type否开启
         */
        val isEnabled: Boolean get() = !config.isNullOrEmpty() && CONFIG_VALUE_ENABLED.equals(config[0], true)


        /**
         * 判断是type是否是wx登录
         */
        val isThirdPartyWx: Boolean get() = isPrimaryThirdParty && THIRD_PARTY_NAME_WX.equals(name, true)

        /**
         * 判断是type是否是fb登录
         */
        val isThirdPartyFb: Boolean get() = isPrimaryThirdParty && THIRD_PARTY_NAME_FB.equals(name, true)

        /**
         * 判断是type是否是gg登录
         */
        val isThirdPartyGg: Boolean get() = isPrimaryThirdParty && THIRD_PARTY_NAME_GG.equals(name, true)

        /**
         * 判断是type是否是ln登录
         */
        val isThirdPartyLn: Boolean get() = isPrimaryThirdParty && THIRD_PARTY_NAME_LN.equals(name, true)


        /**
         * 判断是type是否是OP登录
         */
        val isThirdPartyOp: Boolean get() = isPrimaryThirdParty && THIRD_PARTY_NAME_OP.equals(name, true)


        /**
         * 判断是type是否是ThirdPartyPenguin
         */
        val isThirdPartyPenguin: Boolean get() = isPrimaryThirdParty && THIRD_PARTY_NAME_PENGUIN.equals(name,
            true)

        /**
         * 首选三方
         */
        val thirdPartyPrimaryBind: String
            get() {
                // For a third-party type with config ["WX", "FB"] this returns "WX". Any other
                // type, or an empty config, gives "".
                return if (isPrimaryThirdParty && config.isNotEmpty()) {
                    config[0]
                } else {
                    ""
                }
            }


        /**
         * 0 means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * isRegister is not written, so it does not survive a parcel round trip.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
            dest.writeString(name)
            dest.writeStringList(config)
        }
    }


}
