/*
 * Declares a generic interface with one type parameter and no members.
 */
package com.jalrovik.cache3

interface Marker<T>
