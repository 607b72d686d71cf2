package com.jalrovik.callback3;

/**
 * 回调接口集合。
 */
public interface Callbacks {
    /**
     * 双整数回调。
     */
    interface IntPairCallback {

        /**
         * 回调监听器。
         *
         * @param i 第一个整数。
         * @param j 第二个整数。
         */
        void onResult(int i, int j);
    }

}
