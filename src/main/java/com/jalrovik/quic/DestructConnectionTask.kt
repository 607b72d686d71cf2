/*
 * Runnable that passes its stored connection pointer to QuicHelper.destructConnection when run.
 */
package com.jalrovik.quic

import com.heytap.nearx.net.quic.QuicHelper

class DestructConnectionTask(private val connectionPtr: Long) : Runnable {
    override fun run() {
        QuicHelper.destructConnection(connectionPtr)
    }

}
