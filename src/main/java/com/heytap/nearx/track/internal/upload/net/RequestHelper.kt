/*
 * Builds and sends the two requests of the upload path: a health check and the upload of tracked
 * data. Both go through the module's registered network adapter or the default one. Each request
 * carries common parameters: a brand label, a random nonce, a timestamp in seconds, an MD5 sign,
 * the SDK version and the module id. Upload bodies are compressed, encrypted with getAES using the
 * configured key, and framed with a length and key-id header. Responses are checked for a
 * server-reported degraded state, which is logged as a tracking event and passed to the module's
 * health checker.
 */
package com.heytap.nearx.track.internal.upload.net

import com.heytap.nearx.track.NetworkAdapterHelper
import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.TrackRequest
import com.heytap.nearx.track.TrackResponse
import com.heytap.nearx.track.event.TrackEvent
import com.heytap.nearx.track.event.dao.ITrack
import com.heytap.nearx.track.internal.cloudctrl.SDKConfigService
import com.heytap.nearx.track.internal.common.JsonContainer
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.common.troublectrl.HealthChecker
import com.heytap.nearx.track.internal.common.troublectrl.HealthLevel
import com.heytap.nearx.track.internal.extension.compress
import com.heytap.nearx.track.internal.extension.getAES
import com.heytap.nearx.track.internal.extension.getMd5
import com.heytap.nearx.track.internal.extension.getStackMsg
import com.heytap.nearx.track.internal.extension.logger
import com.heytap.nearx.track.internal.extension.printLogForAnalysis
import com.heytap.nearx.track.internal.utils.PhoneMsgUtil
import java.security.SecureRandom
import org.json.JSONException

internal object RequestHelper {
    private const val TAG = "RequestHelper"
    private const val KEY_BRAND = "brand"
    private const val KEY_NONCE = "nonce"
    private const val KEY_TIMESTAMP = "timestamp"
    private const val KEY_SIGN = "sign"
    private const val KEY_SDK_VERSION = "sdk_version"
    private const val KEY_MODULE_ID = "module_id"

    /**
     * Evaluated once when the object is initialised. The first matching brand flag decides the
     * label, and any other device is sent as other.
     */
    private val uploadBrandLabel: String =
        when {
            PhoneMsgUtil.isBrandO -> "o"
            PhoneMsgUtil.isBrandOne -> "op"
            PhoneMsgUtil.isBrandR -> "rm"
            else -> "other"
        }

    /**
     * Returns a state only for a successful response whose JSON body has code 460; the return
     * inside apply leaves the whole function. Any other code, a missing body, an unsuccessful
     * response or unparsable JSON gives null.
     */
    private fun convertHealthResult(moduleId: Long, resp: TrackResponse): HealthChecker.HealthState? {
        if (resp.isSuccess) {
            resp.body()?.apply {
                return try {
                    val json = JsonContainer.create(String(this))
                    val code = json.getInt("code")
                    // Code 460: the server reports a degraded health status
                    if (code == 460) {
                        val status = json.getInt("status")
                        "moduleId=$moduleId, code=[$code], status=[$status], server have trouble".printLogForAnalysis(
                                "HealthChecker")
                        val healthLevel = HealthLevel.getEnum(status)
                        // Records the degraded status as a tracking event on the module's own
                        // context before the state is returned.
                        TrackEvent<ITrack>("01_0000", "01_0000_03").add("status", status)
                                .add("heathLevelName", healthLevel.healthName())
                                .commit(TrackContext[moduleId])
                        return HealthChecker.HealthState(healthLevel, System.currentTimeMillis())
                    }
                    null
                } catch (e: JSONException) {
                    logger.e(TAG, "convertHealthResult error=[${e.getStackMsg()}]")
                    null
                }
            }
        }
        return null
    }

    /**
     * The layout is a 4-byte length, a 4-byte key id, then the cipher bytes, with both ints
     * little-endian. The length counts the 8 header bytes too, so a 100-byte cipher gives length
     * 108 in a 108-byte array. If getAES returns null, the body is just the 8-byte header with
     * length 8.
     */
    fun createSecretStatBody(body: ByteArray): ByteArray {
        val secret = body.getAES(SDKConfigService.instance.secretKey) ?: ByteArray(0)
        val keyIdByte = int2byte(SDKConfigService.instance.secretKeyID.toInt())
        val lengthByte = int2byte(8 + secret.size)
        val secBody = ByteArray(lengthByte.size + keyIdByte.size + secret.size)
        System.arraycopy(lengthByte, 0, secBody, 0, lengthByte.size)
        System.arraycopy(keyIdByte, 0, secBody, lengthByte.size, keyIdByte.size)
        System.arraycopy(secret, 0, secBody, lengthByte.size + keyIdByte.size, secret.size)
        return secBody
    }

    private fun generateCommonParams(moduleId: Long): Map<String, String> {
        val secureRandom = SecureRandom()
        val randomByte = ByteArray(20)
        secureRandom.nextBytes(randomByte)
        // nextInt(10000) yields 0 to 9999, so the nonce ranges from 1000 to 10999.
        val nonce: String = (secureRandom.nextInt(10000) + 1000).toString()
        val timestamp: String = (System.currentTimeMillis() / 1000).toString()

        // The sign is the MD5 of the module id, nonce and timestamp joined with a fixed suffix, so
        // it changes with every call.
        val sign: String = (moduleId.toString() + nonce + timestamp + "SIGN_SECRET_PLACEHOLDER").getMd5()

        return mapOf(
                KEY_BRAND to uploadBrandLabel,
                KEY_NONCE to nonce,
                KEY_TIMESTAMP to timestamp,
                KEY_SIGN to sign,
                KEY_SDK_VERSION to 10103.toString(),
                KEY_MODULE_ID to moduleId.toString()
        )
    }

    /**
     * Anything other than a 460 answer, including a failed request, counts as healthy as of the
     * current time.
     */
    fun applyForUpload(moduleId: Long, uploadHost: String): HealthChecker.HealthState {
        val request = TrackRequest.Builder()
                .addParams(generateCommonParams(moduleId))
                .setRequestMethod("GET")
                .setTimeOut()
                .build("$uploadHost/v2/check/health")

        val networkAdapter = GlobalConfigHelper.getNetworkAdapterMap()[moduleId]
                ?: NetworkAdapterHelper.getDefault()

        val resp = networkAdapter.sendRequest(request)
        val healthState = convertHealthResult(moduleId, resp)
        if (healthState != null) {
            return healthState
        }
        return HealthChecker.HealthState(HealthLevel.HEALTH, System.currentTimeMillis())
    }

    fun uploadTrackData(upgradeUrl: String?,
                        uploadHost: String,
                        moduleId: Long,
                        content: String): TrackResponse {

        val request = TrackRequest.Builder()
                .addHeader("Content-Encoding", "gzip")
                .addHeader("Content-Type", "text/json; charset=UTF-8")
                .addParams(generateCommonParams(moduleId))
                .body(content)
                .bodyHandler { body -> createSecretStatBody(body.compress()) }
                .setTimeOut()
                .build(upgradeUrl.takeIf { !it.isNullOrEmpty() }
                        ?: "$uploadHost/v2_1/stat/$moduleId")

        val networkAdapter = GlobalConfigHelper.getNetworkAdapterMap()[moduleId]
                ?: NetworkAdapterHelper.getDefault()

        val response = networkAdapter.sendRequest(request)
        // Only a 460 answer changes the module's health level. The raw response is returned to the
        // caller either way.
        convertHealthResult(moduleId, response)?.apply {
            TrackContext[moduleId].healthChecker.updateHealthLevel(this)
        }
        return response
    }

    // Little-endian encoding of a 32-bit int
    private fun int2byte(num: Int): ByteArray {
        val b = ByteArray(4)
        b[0] = (num and 0xFF).toByte()
        b[1] = ((num shr 8) and 0xFF).toByte()
        b[2] = ((num shr 16) and 0xFF).toByte()
        b[3] = (num ushr 24).toByte()
        return b
    }
}
