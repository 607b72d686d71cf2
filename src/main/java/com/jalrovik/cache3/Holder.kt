/*
 * Declares an empty class with no fields, methods or state.
 */
package com.jalrovik.cache3

class Holder
