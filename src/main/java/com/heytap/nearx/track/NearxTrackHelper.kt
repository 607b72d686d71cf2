/*
 * Sets up the tracking library once per init call from an immutable TrackConfig that a Builder
 * produces. init works under one lock and runs these steps in order: it stores the application, in
 * a non-main process pushes the config through a content provider, copies the config values into
 * GlobalConfigHelper, builds the logger, registers the app lifecycle, starts exception capture on
 * the IO path, and sets up the visualize helper. setNetRequestEnable works apart from init and
 * forwards a single flag.
 */
package com.heytap.nearx.track

import android.app.Application
import android.net.Uri
import android.util.Log
import com.heytap.nearx.track.internal.autoevent.StatExceptionHandler
import com.heytap.nearx.track.internal.common.AppLifeManager
import com.heytap.nearx.track.internal.common.TrackEnv
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.extension.executeIO
import com.heytap.nearx.track.internal.extension.printLogForAnalysis
import com.heytap.nearx.track.internal.storage.db.TrackProviderKey
import com.heytap.nearx.track.internal.utils.DataTransformUtil
import com.heytap.nearx.track.internal.utils.LogLevel
import com.heytap.nearx.track.internal.utils.Logger
import com.heytap.nearx.track.internal.utils.ProcessUtil
import java.util.concurrent.Executor

object NearxTrackHelper {
    internal var application: Application? = null
    val lock = Any()
    internal var logger: Logger? = null
    @JvmField
    var hasInit = false


    @JvmStatic
    fun init(application: Application, trackConfig: TrackConfig) {
        // The lock lets only one caller at a time write application, logger and the global
        // settings; calling init again repeats every step and replaces the logger.
        synchronized(lock) {
            this.application = application
            // When ProcessUtil does not report the main process, the config is sent through the
            // content resolver before any local setup.
            if (!ProcessUtil.isMainProcess) {
                initMainProcess(application, trackConfig)
            }
            hasInit = true
            //set GlobalConfigHelper
            GlobalConfigHelper.setEnv(trackConfig.env)
            GlobalConfigHelper.setApkBuildInfo(trackConfig.apkBuildInfo)
            GlobalConfigHelper.setThreadExecutor(trackConfig.threadExecutor)
            GlobalConfigHelper.setBackgroundTime(trackConfig.time)
            GlobalConfigHelper.setTriggerStrategy(trackConfig.triggerStrategy)

            //set logger
            logger = Logger(trackConfig.logLevel)
            //设置logHook
            trackConfig.logHook?.let {
                logger?.setLogHook(it)
            }
            //app lifecycle helper register
            AppLifeManager.instance.init(application)
            //auto event init
            executeIO {
                StatExceptionHandler.INSTANCE.`init$statistics_release`()
            }

            TrackVisualizeAsmHelper.init(application)
        }
    }

    /**
     * The URI is configProviderURI plus a fixed path, and the transformed config is sent as update
     * values with no selection; any exception is caught and logged under "ProcessData", so init
     * carries on.
     */
    private fun initMainProcess(application: Application, config: TrackConfig) {
        val configProviderKey = with(TrackProviderKey) {
            "${configProviderURI}/moduleId/bindTrackContext"
        }
        try {
            application.contentResolver.update(
                Uri.parse(configProviderKey),
                DataTransformUtil.transformTrackConfig(config), null, null
            )
        } catch (e: Exception) {
            printLogForAnalysis(
                "invokeConfigProvider $configProviderKey  and  exception is ${Log.getStackTraceString(
                    e
                )}",
                "ProcessData"
            )
        }
    }

    @JvmStatic
    fun setNetRequestEnable(enable: Boolean) {
        GlobalConfigHelper.setNetRequestEnable(enable)
    }

    /**
     * The private constructor allows instances only through Builder.build, and the values are
     * copied into vals, so later changes to the builder leave a built config unchanged.
     */
    class TrackConfig private constructor(builder: Builder) {

        internal val apkBuildInfo: ApkBuildInfo
        internal val env: TrackEnv
        internal val logLevel: LogLevel
        internal val time: Int
        internal val logHook: Logger.ILogHook?
        internal val threadExecutor: Executor?
        internal val triggerStrategy: uploadTriggerStrategy?


        init {
            apkBuildInfo = builder.apkBuildInfo
            time = builder.time
            env = builder.env
            logLevel = builder.logLevel
            logHook = builder.logHook
            threadExecutor = builder.threadExecutor
            triggerStrategy = builder.triggerStrategy
        }

        class Builder {
            /**
             * This is lateinit because only build assigns it, which it does just before the
             * constructor reads it.
             */
            internal lateinit var apkBuildInfo: ApkBuildInfo
            internal var logHook: Logger.ILogHook? = null
            internal var threadExecutor: Executor? = null
            internal var triggerStrategy: uploadTriggerStrategy? = null
            internal var env: TrackEnv = TrackEnv.RELEASE
            internal var logLevel: LogLevel = LogLevel.LEVEL_NONE
            //30s
            internal var time: Int = 30000


            /**
             * Each call takes the builder's current state and returns a new TrackConfig, so one
             * builder can produce several configs.
             */
            fun build(buildInfo: ApkBuildInfo): TrackConfig {
                this.apkBuildInfo = buildInfo
                return TrackConfig(this)
            }

            /**
             * Setters return the same builder for chaining and do no checks; for example, a
             * negative time is stored as given.
             */
            fun setBackgroundTime(time: Int): Builder {
                this.time = time
                return this
            }

            fun setEnv(env: TrackEnv): Builder {
                this.env = env
                return this
            }

            fun setLogHook(logHook: Logger.ILogHook): Builder {
                this.logHook = logHook
                return this
            }

            fun setLogLevel(logLevel: LogLevel): Builder {
                this.logLevel = logLevel
                return this
            }


            fun setThreadExecutor(executor: Executor): Builder {
                this.threadExecutor = executor
                return this
            }

            fun setUploadTriggerStrategy(triggerStrategy: uploadTriggerStrategy): Builder {
                this.triggerStrategy = triggerStrategy
                return this
            }
        }
    }
}
