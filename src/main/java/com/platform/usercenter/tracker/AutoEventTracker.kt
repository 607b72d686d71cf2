/*
 * Collects tracking events and log lines, masks personal data in them, and passes the results to
 * an injected uploader and logger. One shared instance holds the uploader, logger, listeners,
 * configuration and a lazily built data recognizer, and its setters return the instance so they
 * can be chained. Events reach listeners with raw values first. Each value is then URL-decoded,
 * has serial-number segments partly masked, and goes through the recognizer before upload. If the
 * recognizer cannot be built, events and sensitive logs are dropped.
 */
package com.platform.usercenter.tracker

import android.util.Log
import com.jalrovik.config.ReporterConfiguration
import com.oblefen.ssdk.DataRecogDesenManager
import com.oblefen.ssdk.IDataRecogDesen
import com.oblefen.ssdk.constant.SegmentEnum
import com.oblefen.ssdk.constant.TokenierSelectEnum
import com.oblefen.ssdk.core.RecognizedBuilder
import com.jalrovik.segment.SegmentIterator
import com.jalrovik.segment.Splitter
import com.jalrovik.record.Recorder
import com.jalrovik.tracking.Listener
import com.jalrovik.tracking.Logger
import com.jalrovik.tracking.Uploader
import java.net.URLDecoder
import java.util.regex.Pattern

class AutoEventTracker private constructor() {

    companion object {
        private val instance : AutoEventTracker = SingletonHolder.getInstance()

        @JvmStatic
        fun getInstance(): AutoEventTracker {
            return instance
        }
    }

    private object SingletonHolder {
        private val instance = AutoEventTracker()
        fun getInstance(): AutoEventTracker {
            return instance
        }
    }

    private var uploader: Uploader? = null

    private var logger: Logger? = null

    /**
     * Listeners are called before masking, so they receive the raw parameter values.
     */
    private val listeners: MutableList<Listener> = mutableListOf()

    private var reporterConfiguration: ReporterConfiguration = ReporterConfiguration.Builder().build()

    /**
     * Built on first use, after removing the "Name" rule from the recognizer configuration. A
     * failed build yields null, which the lazy delegate keeps, so the build is never retried.
     */
    private val dataDesensitize: Lazy<IDataRecogDesen?> = lazy {
        try {
            RecognizedBuilder.getConfigRecognizer().remove("Name")
            DataRecogDesenManager.build()
        } catch (e: Throwable) {
            e.printStackTrace()
            Log.e("AutoEventTracker", "init dataDesensitize error: $e")
            null
        }
    }

    private val recorder = Recorder()

    fun getRecorder(): Recorder {
        return recorder
    }

    /**
     * The caller's map is changed in place: it gains a TAG entry and its values are replaced by
     * masked ones.
     */
    fun insertEvent(biz: String, feature: String, clazz: String,  params: MutableMap<String, String>) {
        if (uploader == null) {
            Log.e("AutoEventTracker", "Uploader is null!!")
            return
        }

        if (getDesensitizer() == null) {
            return
        }

        // For example, biz "a", feature "b" and clazz "C" give "a_b_C". The same value is stored
        // under TAG, and the loop below skips it so it stays unmasked.
        val operationInfo = "${biz}_${feature}_${clazz}"

        params["TAG"] = operationInfo

        listeners.forEach {
            it.onEvent(operationInfo, params)
        }

        // Only existing keys are overwritten, so the key set does not change during the loop. Any
        // throwable cancels the upload, but values masked before the failure stay changed in the
        // map.
        try {
            for (key in params.keys) {
                val param = params[key] ?: continue
                if (param == operationInfo || param.isBlank()) continue
                params[key] = desensitizeParam(key, param)
            }
        } catch (t: Throwable) {
            Log.e("AutoEventTracker", "insertEvent error! ${t.message}")
            return
        }

        uploader!!.upload(params)
    }

    fun insertLog(biz: String, feature: String, clazz: String, log: String?, sensitive: Boolean) {
        if (log == null) {
            Log.e("AutoEventTracker", "log is necessary")
            return
        }
        if (sensitive && getDesensitizer() == null) {
            return
        }
        logger?.let {
            try {
                val operationInfo = "${biz}_${feature}_${clazz}"
                // A log containing "userTraceId" is passed on without decoding or masking.
                val logContent = if (sensitive && !log.contains("userTraceId")) decodeAndDesensitize(log) else log
                it.log("[$operationInfo] $logContent", sensitive)
            } catch (t: Throwable) {
                Log.e("AutoEventTracker", "insertLog error! ${t.message}")
            }
        }
    }

    private fun desensitizeParam(key: String, param: String): String {
        val params = Splitter.split(param)
        // A single piece is sent as "key=value" so the recognizer sees the key, and the "key="
        // prefix is then cut off. For example, key "phone" removes the first 6 characters.
        return if (params.size == 1) {
            decodeAndDesensitize("$key=$param").substring(key.length + 1)
        } else {
            // Pieces are joined with nothing between them, and any piece containing "userTraceId"
            // is kept as it is.
            StringBuilder().also {
                for (p in params) {
                    if (p.contains("userTraceId")) {
                        it.append(p)
                    } else {
                        it.append(decodeAndDesensitize(p))
                    }
                }
            }.toString()
        }
    }

    @Suppress("SameParameterValue")
    private fun decodeAndDesensitize(content: String): String {
        val decode = try {
            URLDecoder.decode(content, "UTF-8")
        } catch (t: Throwable) {
            content
        }
        val match = maskSerialNumber(decode)
        // Without a recognizer, the decoded text is returned without the serial-number mask.
        return getDesensitizer()?.dataRecognizeDesensitive(
                match,
                TokenierSelectEnum.PunctuationCharTokenier
        ) ?: decode
    }

    private fun getDesensitizer(): IDataRecogDesen? {
        return dataDesensitize.value
    }

    // Masks the middle of the segment that follows a serial-number key
    private fun maskSerialNumber(text: String): String {
        val builder = StringBuilder()
        val iterator = SegmentIterator(text)
        var serialNum = false
        val pattern = Pattern.compile("^(serialNum|serial|sn)$", Pattern.CASE_INSENSITIVE)
        while (iterator.hasNext()) {
            val segment = iterator.next()

            // A letter segment that fully matches serialNum, serial or sn, ignoring case, arms the
            // flag. Segments of IGNORE type leave it armed.
            if (segment.wordTypes.contains(SegmentEnum.LETTER)
                && pattern.matcher(segment.word).find()
            ) {
                serialNum = true
            } else if (serialNum && !segment.wordTypes.contains(SegmentEnum.IGNORE)) {
                // Four characters around the middle become "****". With "ABCDEFGH", leftLength is
                // 4 and indices 2..5 are replaced, giving "AB****GH". With length 5 the result is
                // "****E". Words of four or fewer characters stay unmasked, but they still clear
                // the flag.
                if (segment.word.length > 4) {
                    val leftLength = segment.word.length / 2
                    segment.word = segment.word.replaceRange(leftLength - 2..leftLength + 1, "****")
                }
                serialNum = false
            }
            builder.append(segment.word)
        }
        return builder.toString()
    }

    fun setLogger(log: Logger): AutoEventTracker {
        this.logger = log
        return this
    }

    fun setUploader(uploader: Uploader): AutoEventTracker {
        this.uploader = uploader
        return this
    }

    fun configuration(): ReporterConfiguration = reporterConfiguration

    fun setConfiguration(configuration: ReporterConfiguration): AutoEventTracker {
        this.reporterConfiguration = configuration
        return this
    }
}
