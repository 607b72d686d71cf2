package com.heytap.nearx.tangramconfig.strategy

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.kit.DataCallback
import com.jalrovik.p4.KitInfo

/**
 * Kit mode of a TangramConfigCtrl: when another app of the device is the config kit, this app
 * may check its configs through the kit even while it has no network of its own, and product
 * update notices are taken as the kit's word.
 */
class KitHelper(private val controller: TangramConfigCtrl, private val dirConfig: DirConfig) {

    @Volatile
    private var kitPackage: String = ""

    /** Looks up the device's config kit. */
    fun init() {
        kitPackage = KitInfo.get(controller.context).kitPackage
        controller.logger.debug("KitHelper", "kit package=[$kitPackage], kit mode=${canUseKitMode()}")
    }

    /** True when a config kit other than this app is installed. */
    fun canUseKitMode(): Boolean {
        val pkg = kitPackage
        return pkg.isNotEmpty() && pkg != controller.context.packageName
    }

    /**
     * A product update notice in kit mode: [callback] gets the announced version when it is newer
     * than the local product version (the caller then checks for the new configs), else null.
     */
    fun notifyProductUpdated(version: Int, callback: DataCallback<String>) {
        val local = dirConfig.productVersion()
        if (canUseKitMode() && version > local) {
            callback.callback(version.toString())
        } else {
            controller.logger.debug("KitHelper", "product version $version not newer than $local or no kit")
            callback.callback(null)
        }
    }
}
