/*
 * A Span with an empty title and summary and two more untyped lists.
 */
package com.jalrovik.pager

import java.util.ArrayList

class SectionList : Span("", "") {
    val entries = ArrayList<Any>()
    val extras = ArrayList<Any>()
}
