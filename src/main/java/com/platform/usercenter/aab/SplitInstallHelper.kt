/*
 * Holds one shared feature-install manager and registers ARouter provider routes for dynamically
 * delivered modules. registerFeatureRoute builds a class name from the module name, loads that
 * class by reflection, and adds a route group that maps "/<module>/provider" to it as a PROVIDER.
 * The manager is also used by the lifecycle observer in this package, which unregisters its
 * listener through it.
 */
package com.platform.usercenter.aab

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.jalrovik.base.BaseApp
import com.jalrovik.log.Logger
import com.jalrovik.splitinstall.FeatureInstallManager
import com.jalrovik.splitinstall.FeatureInstallManagerFactory
import com.jalrovik.splitinstall.FeatureInstallStateListener

/**
 * @desc 动态下载声明处理
 */
object SplitInstallHelper {
    /**
     * Created on first access from BaseApp.mContext, so that context must be set before anything
     * touches the manager.
     */
    internal val manager : FeatureInstallManager by lazy {
        FeatureInstallManagerFactory.create(BaseApp.mContext)
    }

    internal fun registerFeatureRoute(modeName: String) {
        // The module name is used twice, so "card" gives "com.oplus.pay.channel.os.card.card" as
        // the class to load.
        val classPath = "com.oplus.pay.channel.os.$modeName.$modeName"
        Logger.log("SplitInstallHelper", "classPath:$classPath")
        // If Class.forName or the route registration throws, the failure is logged and no route
        // is added for this module.
        runCatching {
            ARouter.getInstance().addRouteGroup { routes ->
                routes["/$modeName/provider"] = RouteMeta.build(
                    RouteType.PROVIDER,
                    Class.forName(classPath),
                    "/$modeName/provider",
                    modeName,
                    0,
                    0
                )
            }
        }.onFailure {
            Logger.log("SplitInstallHelper", "registerFeatureRoute failed for $modeName: $it")
        }
    }

    class SplitInstallListener : FeatureInstallStateListener
}
