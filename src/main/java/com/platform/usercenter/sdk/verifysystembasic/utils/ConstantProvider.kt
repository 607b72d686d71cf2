package com.platform.usercenter.sdk.verifysystembasic.utils

import com.platform.account.base.BizAgent
import com.platform.account.base.utils.os.DeviceUtil
import com.platform.account.base.utils.security.UCXor8Util

/**
 * Package names, the verify action and the extra/provider keys of the verify SDK, kept in their
 * XOR8 form and read through UCXor8Util (hidden values read as blank).
 */
object ConstantProvider {
    @JvmField
    val verifyActionStr: String = UCXor8Util.encrypt("")

    @JvmField
    val packageNameNewUserCenterXor8: String = UCXor8Util.encrypt("")

    @JvmField
    val HTPackageName: String = UCXor8Util.encrypt("")

    @JvmField
    val greenPackageName: String = UCXor8Util.encrypt("")

    @JvmField
    val redPackageName: String = UCXor8Util.encrypt("")

    @JvmField
    val OPPackageName: String = UCXor8Util.encrypt("")

    @JvmField
    val ACPackageName: String = UCXor8Util.encrypt("")

    @JvmField
    val extraNameAppInfoXor8: String = UCXor8Util.encrypt("")

    @JvmStatic
    fun getProviderNameAppCodXor8(): String = UCXor8Util.encrypt("")

    @JvmStatic
    fun getProviderSecreXor8(): String = UCXor8Util.encrypt("")

    /** A phone that neither is a tablet nor folds. */
    fun isMobilePhone(): Boolean = !DeviceUtil.isPad() && !DeviceUtil.isFoldPhone()

    fun isFoldPhone(): Boolean = DeviceUtil.isFoldPhone()

    /** A foldable phone that is folded now (system folding mode "0"). */
    fun isScreenFold(): Boolean = "0" == DeviceUtil.getFoldMode(BizAgent.getInstance().appContext)
}
