package com.jalrovik.api2

/**
 * Marker interface.
 */
interface Marker
