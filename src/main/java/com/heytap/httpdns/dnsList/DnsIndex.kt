package com.heytap.httpdns.dnsList

import java.util.HashMap

/**
 * DNS index
 *
 * @property carrier 运营商
 */
data class DnsIndex(val host: String,
                    val port: Int? = null,
                    val tags: HashMap<String, String>? = null,
                    var dnUnit: String? = null,
                    var carrier: String? = null) {

}
