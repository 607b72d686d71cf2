package com.heytap.nearx.tangramconfig.business

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.io.File
import java.io.FileNotFoundException

/**
 * Callback of TangramConfigCtrl.getData / getDataList / subscribeData / subscribeDataList: the
 * config's JSON file is read and parsed into entries of the requested class (a JSON array gives
 * one entry per element, a JSON object a single entry) and handed to [onResult].
 */
abstract class AbsJSonCallBack<E> {

    /** The entries parsed from the config's JSON file. */
    abstract fun onResult(data: List<E>)

    /**
     * The config could not be delivered: [code] is -1 when the config has no file (or its query
     * failed) and [PARSE_ERROR] when the file is not JSON of the requested class.
     */
    open fun onError(code: Int, throwable: Throwable) {
        Log.w(TAG, "config JSON not delivered, code=$code: ${throwable.message}", throwable)
    }

    /** Reads and parses [file] into entries of [clazz]. */
    fun onSuccess(file: File?, clazz: Class<*>) {
        if (file == null || !file.exists()) {
            onError(-1, FileNotFoundException("config file ${file?.path ?: ""} not found"))
            return
        }
        val entries: List<E> = try {
            parse(file.readText(Charsets.UTF_8), clazz)
        } catch (e: Exception) {
            onError(PARSE_ERROR, e)
            return
        }
        onResult(entries)
    }

    @Suppress("UNCHECKED_CAST")
    private fun parse(json: String, clazz: Class<*>): List<E> {
        if (json.isBlank()) return emptyList()
        val root: JsonElement = JsonParser.parseString(json)
        return when {
            root.isJsonArray -> root.asJsonArray.map { GSON.fromJson(it, clazz) as E }
            root.isJsonNull -> emptyList()
            else -> listOf(GSON.fromJson(root, clazz) as E)
        }
    }

    companion object {
        private const val TAG = "AbsJSonCallBack"

        /** Error code of a file that is not JSON of the requested class. */
        const val PARSE_ERROR = -2

        private val GSON = Gson()
    }
}
