/*
 * Internal keys and region codes shared by the area host lookup.
 */
package com.heytap.nearx.cloudconfig

internal const val AREA_HOST = "areaHost"

internal const val COUNTRY_CODE = "countryCode"

internal const val GN = "CN"

internal const val OC = "OC"
