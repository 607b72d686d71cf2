/*
 * Holds a request's URL, cache and retry flags, headers and parameters, plus optional hooks that
 * map an HttpDnsResult to RESULT and check the result; addParam replaces any existing value for
 * the same name.
 */
package com.jalrovik.request

/**
 * Describe: 网络请求构建器
 */
class RequestBuilder<RESULT> internal constructor(
    // 请求地址
    val url: String,
    // 是否可缓存
    val cacheable: Boolean,
    // http 请求头
    val header: Map<String, String> = mutableMapOf(),
    // 请求参数
    val params: MutableMap<String, String> = mutableMapOf(),
    // 是否支持重试
    val retryable: Boolean = false
) {

    // 处理对应的业务逻辑
    var resultMapper: ((HttpDnsResult) -> RESULT)? = null
    // 校验对应的业务数据
    var resultValidator: ((RESULT) -> Boolean)? = null

    fun addParam(name: String, value: String) {
        this.params[name] = value
    }
}
