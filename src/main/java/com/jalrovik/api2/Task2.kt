/*
 * Minimal contract with a single no-argument run method that returns nothing.
 */
package com.jalrovik.api2

interface Task2 {
    fun run()
}
