package com.jalrovik.camera;

import android.hardware.camera2.CameraCharacteristics;

/**
 * 用于读取CameraCharacteristics的参数。
 */
public interface CameraCharacteristicsReader {
    /**
     * 读取指定Key对应的参数值
     */
    <T> T getCharacteristic(CameraCharacteristics.Key<T> key);
}
