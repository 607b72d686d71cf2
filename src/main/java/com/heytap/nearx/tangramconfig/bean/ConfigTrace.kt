package com.heytap.nearx.tangramconfig.bean

import com.heytap.nearx.tangramconfig.datasource.DirConfig
import java.util.concurrent.CopyOnWriteArrayList

/** State: nothing known yet. */
const val STATE_INIT = 0

/** State: the config file was found in the local cache. */
const val STATE_EXIST = 1

/** State: the version is being checked with the server. */
const val STATE_CHECKING = 10

/** State: the server has a new version. */
const val STATE_NEW_VERSION = 20

/** State: the new version is being loaded. */
const val STATE_LOADING = 40

/** State: the config was updated. */
const val STATE_SUCCESS = 101

/** State: loading the config failed. */
const val STATE_FAILED = 200

/** Whether [state] means the config exists locally (found in the cache). */
fun isExist(state: Int): Boolean = state == STATE_EXIST

/** Whether [state] means the config was updated. */
fun isSuccess(state: Int): Boolean = state == STATE_SUCCESS

/** Whether [state] means loading the config failed. */
fun isFailed(state: Int): Boolean = state == STATE_FAILED

/**
 * The state of one config: its id, type, version and local path, where in the update it is
 * ([state], [currStep]) and whether it came with the app ([hardcode]) or must be loaded early
 * ([preload]). Observers hear every state change.
 */
class ConfigTrace @JvmOverloads constructor(
    val dirConfig: DirConfig,
    val configId: String,
    var configType: Int = 0,
    var configVersion: Int = -1,
    var hardcode: Boolean = false,
    var preload: Boolean = false
) {

    @Volatile
    var state: Int = STATE_INIT
        private set

    /** The update step reached; negative steps mark where an update failed. */
    @Volatile
    var currStep: Int = 0

    /** Where the config data is stored locally. */
    @Volatile
    var configPath: String = ""

    private val observers = CopyOnWriteArrayList<(Int) -> Unit>()

    fun registerObserver(observer: (Int) -> Unit) {
        if (!observers.contains(observer)) observers.add(observer)
    }

    fun unregisterObserver(observer: (Int) -> Unit) {
        observers.remove(observer)
    }

    /** Moves to [newState] and tells every observer. */
    fun changeState(newState: Int) {
        state = newState
        observers.forEach { it.invoke(newState) }
    }

    /** Whether [state] is an error state (a negative code, e.g. -8 for an invalid version). */
    fun isException(state: Int): Boolean = state < 0

    /** Whether the config should be loaded early and is not there yet. */
    fun needPreload(): Boolean = preload && !isExist(state) && !isSuccess(state)

    /** A short description of the state, for logs; [detail] adds the id, type, version and path. */
    @JvmOverloads
    fun errorInfo(detail: Boolean = false): String {
        val base = "state=$state, step=$currStep"
        return if (detail) {
            "$base, configId=$configId, type=$configType, version=$configVersion, path=$configPath"
        } else {
            base
        }
    }

    override fun toString(): String =
        "ConfigTrace(configId=$configId, type=$configType, version=$configVersion, state=$state, " +
            "step=$currStep, hardcode=$hardcode, preload=$preload, path=$configPath)"
}
