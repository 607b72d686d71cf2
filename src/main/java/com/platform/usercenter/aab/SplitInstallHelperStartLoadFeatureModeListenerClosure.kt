/*
 * Function object that registers a module's provider route when invoked with its name.
 */
package com.platform.usercenter.aab

internal object SplitInstallHelperStartLoadFeatureModeListenerClosure : (String) -> Unit {
    override fun invoke(modeName: String) {
        SplitInstallHelper.registerFeatureRoute(modeName)
    }
}
