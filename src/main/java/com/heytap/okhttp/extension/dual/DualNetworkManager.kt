/*
 * Keeps one process-wide record of the current Wi-Fi, secondary Wi-Fi and cellular Network
 * handles, and binds sockets to the one a caller asks for. On creation it fills the three slots
 * from the ConnectivityManager. After that, a caller requests a type: this adds an
 * InnerNetworkObserver to the shared NetworkObserverGroup and asks DualNetworkMonitor to watch
 * that type, and the internal set*Network methods are how updated handles are written back.
 * Validating lookups re-check the cached handle's capabilities and report it lost to the observer
 * group when it no longer qualifies. Socket binding records a failure flag per type, which
 * suggestNetwork reads to fall back to DEFAULT, and unregistering a type clears its slot, flag and
 * observer.
 */
package com.heytap.okhttp.extension.dual

import android.annotation.SuppressLint
import android.content.Context
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi
import com.heytap.common.Logger
import com.heytap.common.bean.NetworkType
import java.lang.ref.WeakReference
import java.net.Socket
import okhttp3.Address
import com.heytap.okhttp.extension.util.AddressExtFunc.network

/**
 * The constructor is private. By default the monitor is built with the same NetworkObserverGroup
 * instance that the manager adds its own observers to and that registerObserver fills.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class DualNetworkManager private constructor(
    val context: Context,
    private val networkObserverGroup: NetworkObserverGroup = NetworkObserverGroup(),
    private val networkMonitor: DualNetworkMonitor = DualNetworkMonitor(context, networkObserverGroup)
) {

    companion object {

        const val TAG = "DualNetworkManager"

        @Volatile
        private var sInstance: DualNetworkManager? = null

        @JvmStatic
        fun getInstance(context: Context): DualNetworkManager {
            // Double-checked locking: the unlocked read skips the lock once the instance exists.
            // The second read inside the lock stops two threads that both saw null from building
            // two managers. Only the application context is passed on, so an Activity handed in
            // here is not kept alive by the singleton.
            sInstance ?: synchronized(DualNetworkManager::class.java) {
                sInstance ?: DualNetworkManager(context.applicationContext).also { sInstance = it }
            }
            // The !! holds because one of the two branches above has assigned sInstance, and
            // nothing here ever sets it back to null.
            return sInstance!!
        }

        @JvmStatic
        fun tryGetInstance(): DualNetworkManager? {
            return sInstance
        }
    }

    @Volatile
    private var dualConfig: IDualConfig? = null

    /**
     * The bind-fail flags are set to true when binding a socket to that type threw. A successful
     * bind, a non-null set*Network call or unregistering the type clears them again.
     * suggestNetwork reads them.
     */
    @Volatile
    private var wifiBindFail: Boolean = false

    @Volatile
    private var cellularBindFail: Boolean = false

    @Volatile
    private var subWifiBindFail: Boolean = false

    @Volatile
    internal var wifiNet: Network? = null

    @Volatile
    internal var cellularNet: Network? = null

    @Volatile
    internal var subWifiNet: Network? = null

    @Volatile
    internal var logger: Logger? = null

    /**
     * A non-null observer means the type has been requested and not unregistered since. Each
     * request cycle creates at most one.
     */
    @Volatile
    private var wifiObserver: InnerNetworkObserver? = null

    @Volatile
    private var cellularObserver: InnerNetworkObserver? = null

    @Volatile
    private var subWifiObserver: InnerNetworkObserver? = null

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initNetwork(context)
        }
    }

    fun setDualConfig(dualConfig: IDualConfig) {
        this.dualConfig = dualConfig
    }

    fun setLogger(logger: Logger) {
        this.logger = logger
    }

    @SuppressLint("MissingPermission")
    private fun initNetwork(
        context: Context
    ) {
        // If no ConnectivityManager is returned, all three slots stay null.
        DualNetworkMonitor.getConnectivityManager(context)?.run {
            // Each network is tested against WIFI, then CELLULAR, then SUB_WIFI, and goes into the
            // first slot it matches. return@forEach only moves on to the next network, so when
            // several networks match one type, the last one listed wins.
            allNetworks.forEach {
                if (isSatisfied(it, NetworkType.WIFI)) {
                    wifiNet = it
                    return@forEach
                } else if (isSatisfied(it, NetworkType.CELLULAR)) {
                    cellularNet = it
                    return@forEach
                } else if (isSatisfied(it, NetworkType.SUB_WIFI)) {
                    subWifiNet = it
                    return@forEach
                }
            }
        }
    }

    @SuppressLint("MissingPermission", "WrongConstant")
    private fun isSatisfied(network: Network?, requested: NetworkType): Boolean {
        // A network qualifies only if it has INTERNET capability and, for a CELLULAR request, is
        // not roaming; below Android P roaming is not checked. A null network, missing
        // capabilities or a missing ConnectivityManager all give false.
        var matched = false
        if (network != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DualNetworkMonitor.getConnectivityManager(context)?.run {
                var hasWifi = false
                var hasCellular = false
                var subWifiAvailable = false
                var notRoaming = false
                val nc: NetworkCapabilities? = getNetworkCapabilities(
                    network
                )
                nc?.run {
                    notRoaming = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING)
                    } else {
                        true
                    }
                    // capability 30 marks the secondary Wi-Fi network
                    if (hasCapability(30)) {
                        subWifiAvailable = true
                        // hasWifi is forced to false, so a network with this capability can match
                        // SUB_WIFI but never WIFI, even if it also reports Wi-Fi transport.
                        hasWifi = false
                        logger?.d(TAG, "subwifi is isSatisfied: ${subWifiAvailable}")
                    } else {
                        hasWifi = hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        logger?.d(TAG, "wifi is isSatisfied: ${hasWifi}")
                    }
                    hasCellular = hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                }
                // Example: on P or later, a roaming cellular network has notRoaming false, so a
                // CELLULAR request fails, while a WIFI request for the same network is decided by
                // hasWifi alone.
                if (nc?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                        && (notRoaming || requested != NetworkType.CELLULAR)) {
                    matched = when (requested) {
                        NetworkType.WIFI ->  hasWifi
                        NetworkType.CELLULAR -> hasCellular
                        NetworkType.SUB_WIFI -> subWifiAvailable
                        else -> false
                    }
                }
            }
        }
        return matched
    }

    @Synchronized
    private fun getNetwork(
        request: NetworkType
    ): Network? {
        // Any type other than the three yields null here, which isSatisfied below turns into
        // false.
        val expect = when (request) {
            NetworkType.WIFI -> wifiNet
            NetworkType.CELLULAR -> cellularNet
            NetworkType.SUB_WIFI -> subWifiNet
            else -> null
        }
        return when {
            isSatisfied(expect, request) -> {
                logger?.d(TAG, "candidate is available")
                expect
            }
            else -> {
                // The stale handle is reported lost to the observer group, but this method does
                // not clear the slot; the handle stays cached until a setter or unregister
                // replaces it. The caller gets null either way.
                when {
                    NetworkType.CELLULAR == request && cellularNet != null -> {
                        innerCallOnLost(
                            cellularNet!!, request
                        )
                    }
                    NetworkType.WIFI == request && wifiNet != null -> {
                        innerCallOnLost(
                            wifiNet!!, request
                        )
                    }
                    NetworkType.SUB_WIFI == request && subWifiNet != null -> {
                        innerCallOnLost(
                            subWifiNet!!,
                            request
                        )
                    }
                    else -> {
                    }
                }
                null
            }
        }
    }

    private fun innerCallOnLost(
        network: Network,
        type: NetworkType
    ) {
        networkObserverGroup.onLost(network, type)
    }

    @Synchronized
    private fun requestWifiNetwork() {
        // The observer is created and added only once. Repeat requests skip this step but still
        // re-register with the monitor below. The WeakReference keeps the observer from holding
        // the manager strongly.
        if (wifiObserver == null) {
            wifiObserver = InnerNetworkObserver(
                WeakReference(this),
                NetworkType.WIFI
            )
            networkObserverGroup.addMainObserver(wifiObserver!!)
        }
        networkMonitor.registerNetwork(NetworkType.WIFI)
    }

    @Synchronized
    private fun requestCellularNetwork() {
        if (cellularObserver == null) {
            cellularObserver = InnerNetworkObserver(
                WeakReference(this),
                NetworkType.CELLULAR
            )
            networkObserverGroup.addMainObserver(cellularObserver!!)
        }
        networkMonitor.registerNetwork(NetworkType.CELLULAR)
    }

    @Synchronized
    private fun requestSubWifiNetwork() {
        if (subWifiObserver == null) {
            subWifiObserver = InnerNetworkObserver(
                WeakReference(this),
                NetworkType.SUB_WIFI
            )
            networkObserverGroup.addMainObserver(subWifiObserver!!)
        }
        networkMonitor.registerNetwork(NetworkType.SUB_WIFI)
    }

    @Synchronized
    private fun unregisterWifiNetwork() {
        // Monitoring stops first, then the observer is detached, then the slot and flag are reset.
        // A later request therefore starts with no cached handle and no leftover failure mark.
        networkMonitor.unregisterNetwork(NetworkType.WIFI)
        wifiObserver?.run {
            networkObserverGroup.removeMainObserver(this)
        }
        wifiObserver = null
        wifiNet = null
        wifiBindFail = false
    }

    @Synchronized
    private fun unregisterCellularNetwork() {
        networkMonitor.unregisterNetwork(NetworkType.CELLULAR)
        cellularObserver?.run { networkObserverGroup.removeMainObserver(this) }
        cellularObserver = null
        cellularNet = null
        cellularBindFail = false
    }

    @Synchronized
    private fun unregisterSubWifiNetwork() {
        networkMonitor.unregisterNetwork(NetworkType.SUB_WIFI)
        subWifiObserver?.run {
            networkObserverGroup.removeMainObserver(this)
        }
        subWifiObserver = null
        subWifiNet = null
        subWifiBindFail = false
    }

    fun requestNetwork(
        type: NetworkType
    ) {
        // The lock is reentrant, so the @Synchronized helpers run inside this block without
        // blocking. Types other than the three are ignored.
        synchronized(this) {
            when (type) {
                NetworkType.WIFI -> requestWifiNetwork()
                NetworkType.CELLULAR -> requestCellularNetwork()
                NetworkType.SUB_WIFI -> requestSubWifiNetwork()
                else -> {
                }
            }
        }
    }

    fun unregisterNetwork(type: NetworkType) {
        synchronized(this) {
            when (type) {
                NetworkType.WIFI -> unregisterWifiNetwork()
                NetworkType.CELLULAR -> unregisterCellularNetwork()
                NetworkType.SUB_WIFI -> unregisterSubWifiNetwork()
                else -> {
                }
            }
        }
    }

    @JvmOverloads
    fun isWifiAvailable(validateInternet: Boolean = false): Boolean {
        return getWifiNetwork(validateInternet) != null
    }

    @JvmOverloads
    fun isSubWifiAvailable(validateInternet: Boolean = false): Boolean {
        return getSubWifiNetwork(validateInternet) != null
    }

    @JvmOverloads
    fun isCellularAvailable(validateInternet: Boolean = false): Boolean {
        return getCellularNetwork(validateInternet) != null
    }

    internal fun getWifiNetwork(validateForInternetAccess: Boolean): Network? {
        return if (validateForInternetAccess) {
            getNetwork(NetworkType.WIFI)
        } else {
            wifiNet
        }
    }

    internal fun getCellularNetwork(validateForInternetAccess: Boolean): Network? {
        return if (validateForInternetAccess) {
            getNetwork(NetworkType.CELLULAR)
        } else {
            cellularNet
        }
    }

    internal fun getSubWifiNetwork(validateForInternetAccess: Boolean): Network? {
        return if (validateForInternetAccess) {
            getNetwork(NetworkType.SUB_WIFI)
        } else {
            subWifiNet
        }
    }

    @Synchronized
    internal fun resetCellularObserver() {
        logger?.d(TAG, "resetCellularObserver")
        if (cellularObserver != null) {
            requestCellularNetwork()
        }
    }

    @Synchronized
    internal fun setCellularNetwork(network: Network?) {
        cellularNet = network
        // A null write keeps the failure flag. A type that failed binding therefore stays marked
        // until a real network arrives or the type is unregistered.
        if (network != null) {
            cellularBindFail = false
        }
    }

    @Synchronized
    internal fun setWifiNetwork(network: Network?) {
        wifiNet = network
        if (network != null) {
            wifiBindFail = false
        }
    }

    @Synchronized
    internal fun setSubWifiNetwork(network: Network?) {
        subWifiNet = network
        if (network != null) {
            subWifiBindFail = false
        }
    }

    fun bindSocket(
        socket: Socket?,
        networkType: NetworkType
    ): NetworkType {
        // Returns the type actually bound, or DEFAULT when the SDK is too old, no qualifying
        // network is cached, or binding throws. Comparing the result with the requested type shows
        // whether the socket was left unbound.
        var result = NetworkType.DEFAULT

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                logger?.d(TAG, "expected bind network: $networkType")
                // 1.get the Network, 2.bind the socket with the Network
                val network = getNetwork(
                    networkType
                )
                if (network != null) {
                    network.bindSocket(socket)
                    synchronized(this) {
                        if (networkType == NetworkType.CELLULAR) {
                            cellularBindFail = false
                        } else if (networkType == NetworkType.WIFI) {
                            wifiBindFail = false

                        } else if (networkType == NetworkType.SUB_WIFI) {
                            subWifiBindFail = false
                        }
                    }
                    result = networkType
                    logger?.d(TAG, "target network bind: $networkType")
                } else {
                    // A missing network leaves the failure flag unchanged; only a thrown error
                    // sets it.
                    logger?.d(TAG, "target network is null: $result")
                }
            } catch (e: Throwable) {
                logger?.w(TAG, "bind socket error: $e")
                // 3.while error occurs, mark the networkType is marked not available
                synchronized(this) {
                    // Any Throwable, including one from getNetwork, marks the requested type as
                    // failed, so suggestNetwork steers later requests for that type to DEFAULT.
                    if (networkType == NetworkType.CELLULAR) {
                        cellularBindFail = true
                    } else if (networkType == NetworkType.WIFI) {
                        wifiBindFail = true

                    } else if (networkType == NetworkType.SUB_WIFI) {
                        subWifiBindFail = true
                    }
                }
                result = NetworkType.DEFAULT
            }
        }
        return result
    }

    fun registerObserver(observer: INetworkObserver?) {
        logger?.d(TAG, "registerObserver: ${observer?.type}")
        // A null observer is ignored; a non-null one goes straight into the shared group.
        observer?.run {
            networkObserverGroup.addObserver(this)
        }
    }

    fun unregisterObserver(observer: INetworkObserver?) {
        logger?.d(TAG, "unregisterObserver: ${observer?.type}")
        observer?.run {
            networkObserverGroup.removeObserver(this)
        }
    }

    fun unregisterObservers() {
        // Clears the shared group through removeAll; what that removes is up to
        // NetworkObserverGroup.
        networkObserverGroup.removeAll()
    }

    private fun suggestNetwork(address: Address?) {
        // An address already on DEFAULT is left alone. Otherwise the address's network extension
        // property is overwritten with the suggested type, which may be DEFAULT.
        address?.run {
            if (this.network != NetworkType.DEFAULT) {
                this.network = suggestNetwork(this.network)
            }
        }
    }

    @Synchronized
    private fun suggestNetwork(networkType: NetworkType): NetworkType {
        // Example: a CELLULAR request whose handle still qualifies but whose last bind threw gets
        // DEFAULT. If the handle no longer qualifies, getNetwork has already reported it lost and
        // DEFAULT is returned as well.
        var expected: NetworkType = networkType
        var network = getNetwork(
            expected
        )
        if (network == null) {
            expected = NetworkType.DEFAULT
        }
        // a network whose last socket binding failed falls back to the default one
        if ((expected == NetworkType.CELLULAR && cellularBindFail)
                || (expected == NetworkType.WIFI && wifiBindFail)
                || (expected == NetworkType.SUB_WIFI && subWifiBindFail)) {
            expected = NetworkType.DEFAULT
            logger?.d(TAG, "request network $networkType fall back to default")
        }
        return expected
    }
}
