/*
 * Holds shared key names and type tags, and builds the content URIs of the config and data
 * providers from the host application's package name.
 */
package com.heytap.nearx.track.internal.storage.db

import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper

object TrackProviderKey {

  const val UNKNOWN = "unknown"

  const val IsContainRealtime = "isContainRealtime"

  const val TrackNum = "TrackNum"

  const val CallBackID = "callbackID"

  const val StartUpload = "startUpload"

  const val MODULECONFIG = "ModuleConfig"

  const val SET = "Set"

  const val INT = "Int"

  /**
   * Evaluated lazily on first use, so GlobalConfigHelper must already hold the application before
   * any provider URI is read.
   */
  private val ConfigProviderName by lazy { "${GlobalConfigHelper.getApplication().packageName}.Track.ConfigProvider" }

  private val DataProviderName by lazy { "${GlobalConfigHelper.getApplication().packageName}.Track.DataProvider" }

  val configProviderURI by lazy { "content://$ConfigProviderName" }

  val dataProviderURI by lazy { "content://$DataProviderName" }
}
