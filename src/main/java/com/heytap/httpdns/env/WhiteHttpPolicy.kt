/*
 * A single shared set of strings allowing concurrent reads and writes.
 */
package com.heytap.httpdns.env

import java.util.concurrent.CopyOnWriteArraySet

internal object WhiteHttpPolicy : CopyOnWriteArraySet<String>()
