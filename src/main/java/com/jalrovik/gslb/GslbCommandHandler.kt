/*
 * Takes a URL and a header value, works out the host, and hands the semicolon-separated commands
 * to a GslbCommandRunnable on the device executor. runningCommands maps a host to its command text
 * and is checked so that a host whose command is still listed is skipped. Command versions are
 * kept per host in SharedPreferences under a key built from the host. getCommandVersion reads that
 * key and putCommandVersion writes it.
 */
package com.jalrovik.gslb

import android.content.SharedPreferences
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.command.GslbCommandRunnable
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

internal class GslbCommandHandler(val httpDnsCore: HttpDnsCore) {

  val logger = httpDnsCore.deviceResource.logger
  val executor = httpDnsCore.deviceResource.executor

  val runningCommands = ConcurrentHashMap<String, String>()

  fun dispatch(url: String?, headerValue: String) {
    if (url.isNullOrEmpty()) {
      return
    }
    // the command task receives the URL through a shared reference
    val urlRef = Ref.ObjectRef<URL>()
    urlRef.element = if (url.startsWith("https://") || url.startsWith("http://")) URL(url) else URL("https://$url")
    val host = urlRef.element.host ?: ""

    val cmdArray = headerValue.split(";")
    if (cmdArray.isEmpty() || host.isEmpty()) {
      logger.log("Glsb Command Handler", "gslb headerValue or host is null or empty ")
      return
    }

    // Dispatch stops early, with only a log line, while the host is still present in
    // runningCommands.
    if (runningCommands.containsKey(host)) {
      logger.log("Glsb Command Handler", "$host gslb cmd:${runningCommands[host]} is running")
      return
    }

    executor.execute(GslbCommandRunnable(this, host, headerValue, urlRef, cmdArray))
  }

  val prefs = httpDnsCore.deviceResource.prefs

  val lock = Any()
  
  fun getCommandVersion(host: String): Long {
    val key = "gslb_cmd_ver_host_$host"
    return prefs.getLong(key, 0L)
  }

  companion object {
    /**
     * Writes asynchronously through apply(), under the same key format that getCommandVersion
     * reads.
     */
    fun putCommandVersion(preferences: SharedPreferences, host: String, version: Long) {
      preferences.edit().putLong("gslb_cmd_ver_host_$host", version).apply()
    }
  }
}
