/*
 * Holds a first and last index, both -1 until set, that bound an inclusive range of positions. Its
 * inner spring listener checks, on each spring update, whether its own index falls inside that
 * range, reading the outer class's fields.
 */
package com.garberex.appcompat.springchain

import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring

/**
 *  Spring Chain is a manager of Springs.
 */
class COUIGridSpringChain {

    // -1 表示未设置
    private var firstIndex = -1

    private var lastIndex = -1

    /**
     * Inclusive on both ends. With both fields at -1, only index -1 counts as in range, so the
     * listener tests for -1 before calling this.
     */
    private fun isIndexInRange(index: Int): Boolean {
        return index in firstIndex..lastIndex
    }

    companion object {

    }

    inner class GridSpringListener() : SimpleSpringListener() {
        private var index = 0

        override fun onSpringUpdate(spring: Spring) {
            if (lastIndex != -1 && isIndexInRange(index)) {
                val currentValue: Float = spring.currentValue.toFloat()
                val lastIndex: Int = this@COUIGridSpringChain.lastIndex
            } else if (firstIndex != -1 && !isIndexInRange(index)) {
                val currentValue: Float = spring.currentValue.toFloat()
                val firstIndex = this@COUIGridSpringChain.firstIndex
            }
        }
    }

}
