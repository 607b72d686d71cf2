/*
 * Gson TypeToken subclass that keeps List<ConfigMap>'s generic type despite erasure.
 */
package com.platform.usercenter.viewmodel

import com.google.gson.reflect.TypeToken
import com.platform.usercenter.data.ComponentConfigData

class ConfigMapTypeToken internal constructor() : TypeToken<List<ComponentConfigData.ConfigMap>>()
