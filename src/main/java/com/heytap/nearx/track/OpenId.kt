package com.heytap.nearx.track

/**
 *@param udid 设备唯一标识ID
 *@param vaid 匿名设备标识符
 *@param oaid 匿名设备标识符
 */
data class OpenId constructor(
    val udid: String?,
    val vaid: String?,
    val oaid: String?
)
