/*
 * Runnable that releases one native stream handle through QuicHelper.destructStream.
 */
package com.jalrovik.quic

import com.heytap.nearx.net.quic.QuicHelper

class StreamDestroyer(private val streamHandle:Long): Runnable {

    override fun run() {
        QuicHelper.destructStream(streamHandle)
    }

}
