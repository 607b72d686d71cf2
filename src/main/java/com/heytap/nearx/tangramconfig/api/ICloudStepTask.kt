package com.heytap.nearx.tangramconfig.api

/**
 * One step of a config update (download, check, unpack, store): it works on an input of type
 * [In] given at construction and [process] yields the [Out] the next step takes.
 */
interface ICloudStepTask<In, Out> {

    /** Id of the config this step handles. */
    fun configId(): String

    /** Runs the step and returns its result. */
    fun process(): Out
}
