/*
 * Records traffic for each OkHttp call whose encoded path is not on the configured ignore list.
 * intercept may add a Report-Context header, snapshots the request headers and body, proceeds, and
 * then passes the response and those snapshots to report. report builds one parameter map. For a
 * successful response, a TraceController picked by path and body decides whether a trace log is
 * written, whether it carries contents, and whether a flow event is inserted. A failed response
 * keeps all three defaults on and adds error fields. Anything thrown inside report is logged and
 * dropped, so the caller still gets the response.
 */
package com.platform.usercenter.tracker.network

import android.util.Log
import com.jalrovik.config.ReportContextProvider
import com.jalrovik.config.ReporterConfiguration
import com.jalrovik.control.TraceController
import com.jalrovik.logger.TraceLogger
import com.platform.usercenter.network.trace.LogScope
import com.platform.usercenter.tracker.AutoEventTracker
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import okio.BufferedSource

class NetworkTraceInterceptor : Interceptor {

  companion object {
    private const val TAG = "NetworkTraceInterceptor"
  }

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val reporterConfiguration: ReporterConfiguration = AutoEventTracker.getInstance().configuration()
    var request: Request = chain.request()
    val httpUrl: HttpUrl = request.url()
    // not need to trace this request.
    if (reporterConfiguration.ignoreApis().contains(httpUrl.encodedPath())) {
      return chain.proceed(request)
    }
    // will add report context info
    val contextHeader: ReportContextProvider? = reporterConfiguration.contextProvider()
    if (contextHeader != null) {
      val newRequestBuilder: Request.Builder = chain.request().newBuilder()
      val contextValue = contextHeader.reportContext().toJson()
      // When toJson returns null, the request is still rebuilt, just without the header.
      if (contextValue != null) {
        newRequestBuilder.header("Report-Context", contextValue)
      }
      request = newRequestBuilder.build()
    }
    // Headers are captured after injection, so Report-Context shows up in the logged headers.
    val requestHeaders: String = request.headers().toString()
    // The body is serialized into a buffer before the call goes out; a null body gives null, which
    // report turns into "empty".
    val requestBody: String? = request.body()?.readRequestBody()
    val response: Response = chain.proceed(request)
    // Only reporting is guarded; an IOException from proceed above still reaches the caller.
    try {
      // biz time report.
      report(reporterConfiguration, response, httpUrl, requestHeaders, requestBody)
    } catch (e: Throwable) {
      Log.e(TAG, "Error occurred with ${e.javaClass}, ${e.message}")
    }
    return response
  }

  @Throws(IOException::class)
  private fun report(configuration: ReporterConfiguration,
                     response: Response,
                     httpUrl: HttpUrl,
                     requestHeaders: String,
                     requestBody: String?) {
    // Uses OkHttp's send and receive timestamps; for example, sent at 1000 and received at 1250
    // gives "250".
    val cost: Long = response.receivedResponseAtMillis() - response.sentRequestAtMillis()
    // These start true, so a non-successful response is always logged with contents and inserted
    // as an event.
    var traceLog = true
    var shouldDumpFlowTrack = true
    var dumpContent = true
    val api: String = httpUrl.encodedPath()
    val host = httpUrl.host()
    var responseBody = response.readResponseBody() ?: ""
    val params: MutableMap<String, String> = mutableMapOf(
            "method_id" to "network_trace",
            "api" to api,
            "host" to host,
            "headers" to requestHeaders,
            "cost" to cost.toString(),
            "params" to (requestBody ?: "empty")
    )
    if (response.isSuccessful) {
      params["response"] = responseBody
      // No controller for a successful call means nothing is logged or inserted for it.
      val traceController: TraceController? = configuration.traceController(api, responseBody)
      if (traceController != null) {
        // LOG_ALL logs with contents, LOG_CLEARTEXT_PART logs with headers, params and response
        // passed as null, and any other scope logs nothing.
        traceLog = when (traceController.logControl()) {
          LogScope.LOG_ALL -> {
            dumpContent = true
            true
          }
          LogScope.LOG_CLEARTEXT_PART -> {
            dumpContent = false
            true
          }
          else -> {
            dumpContent = false
            false
          }
        }
        // The controller receives the same map that insertEvent gets below.
        shouldDumpFlowTrack = traceController.traceControl(params)
      } else {
        traceLog = false
        dumpContent = false
        shouldDumpFlowTrack = false
      }
    } else {
      params["error_code"] = response.code().toString()
      params["error_msg"] = response.message()
      // Code 500 with message "Internal" gives "{error_code=500 , error_msg=Internal}".
      responseBody = "{error_code=${response.code()} , error_msg=${response.message()}}"
    }
    // The module is looked up even when neither branch below records anything.
    val listener = configuration.module(api)
    if (traceLog) {
      val finalHeaders: String? = if (dumpContent) requestHeaders else null
      val finalParams: String? = if (dumpContent) requestBody else null
      val finalResponse: String? = if (dumpContent) responseBody else null
      // The callback forwards each piece of content to insertLog under the module's id, category
      // and event id.
      TraceLogger.logNetworkTrace(api, host, cost.toString(), finalHeaders, finalParams, finalResponse) { content: String, logData: Boolean ->
        AutoEventTracker.getInstance().insertLog(listener.moduleId(), listener.category(), listener.eventId(), content, logData)
      }
    }
    if (shouldDumpFlowTrack) {
      AutoEventTracker.getInstance().insertEvent(listener.moduleId(), listener.category(), listener.eventId(), params)
    }
  }

  /**
   * Failure yields the placeholder "transfer error" instead of throwing, so the call goes on.
   */
  private fun RequestBody.readRequestBody(): String {
    return try {
      val buffer = Buffer()
      writeTo(buffer)
      buffer.readUtf8()
    } catch (e: Exception) {
      Log.e(TAG, "transfer request body to string error: ${e.message}")
      "transfer error"
    }
  }

  @Throws(IOException::class)
  private fun Response.readResponseBody(): String? {
    val responseBody = body() ?: return null
    val source: BufferedSource = responseBody.source()
    // Buffers the whole body, then reads a clone of the buffer so the caller can still consume the
    // body; it is always decoded as UTF-8.
    source.request(Long.MAX_VALUE)
    return source.buffer().clone().readString(Charsets.UTF_8)
  }
}
