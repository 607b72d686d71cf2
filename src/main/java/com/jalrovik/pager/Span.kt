/*
 * Holds an optional title and summary together with two mutable lists of untyped objects.
 */
package com.jalrovik.pager

import java.util.ArrayList

open class Span(val title: CharSequence?, val summary: CharSequence?) {
    val items = ArrayList<Any>()
    val marks = ArrayList<Any>()
}
