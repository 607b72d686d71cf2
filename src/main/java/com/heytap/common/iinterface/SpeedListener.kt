package com.heytap.common.iinterface

/**
 * Reports measured upload and download speed together with the time taken.
 */
interface SpeedListener {

    /**
     * @param speed 速度
     * @param costTime 耗时
     */
    fun upSpeedCallback(speed: Double, costTime: Double)


    /**
     * @param speed 速度
     * @param costTime 耗时
     */
    fun downSpeedCallback(speed: Double, costTime: Double)
}
