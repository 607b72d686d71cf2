/*
 * Loading the object calls QuicHelper.isAvailable once through warmUp, and any Throwable it throws
 * is swallowed.
 */
package com.jalrovik.quic

import com.heytap.nearx.net.quic.QuicHelper

object QuicRegistry {

    private  val registry= LinkedHashSet<()->Unit> ()
    init {
        warmUp()
    }
    fun warmUp(){
        try {
            QuicHelper.isAvailable()
        } catch (e:Throwable){
            // Failures while touching QuicHelper are ignored.
        }

    }


}
