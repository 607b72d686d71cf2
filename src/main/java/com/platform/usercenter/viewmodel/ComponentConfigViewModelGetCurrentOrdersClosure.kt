/*
 * Returns a config entry's name as a CharSequence, the shape joinToString's transform parameter
 * takes.
 */
package com.platform.usercenter.viewmodel

import com.platform.usercenter.data.ComponentConfigData

internal object ComponentConfigViewModelGetCurrentOrdersClosure : (ComponentConfigData.ConfigMap) -> CharSequence {
    override fun invoke(configMap: ComponentConfigData.ConfigMap): CharSequence {
        return configMap.name
    }
}
