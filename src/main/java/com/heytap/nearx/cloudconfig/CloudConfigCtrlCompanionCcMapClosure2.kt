/*
 * Function object whose every invocation creates a new, empty concurrent map from BuildKey to weak
 * CloudConfigCtrl references.
 */
package com.heytap.nearx.cloudconfig

import com.heytap.nearx.cloudconfig.device.BuildKey
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

@Suppress("WeakerAccess")
internal object CloudConfigCtrlCompanionCcMapClosure2 : () -> ConcurrentHashMap<BuildKey, WeakReference<CloudConfigCtrl>> {
    override fun invoke(): ConcurrentHashMap<BuildKey, WeakReference<CloudConfigCtrl>> = ConcurrentHashMap()
}
