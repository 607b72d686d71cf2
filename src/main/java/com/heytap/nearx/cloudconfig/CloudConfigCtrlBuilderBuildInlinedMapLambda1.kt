/*
 * Supplies hardcode config bytes by opening the named asset through the context's AssetManager and
 * reading it fully on every call.
 */
package com.heytap.nearx.cloudconfig

import android.content.Context
import com.heytap.nearx.cloudconfig.api.IHardcodeSources

class CloudConfigCtrlBuilderBuildInlinedMapLambda1(
    private val asset: String,
    private val context: Context
) : IHardcodeSources {
    override fun sourceBytes(): ByteArray {
        val stream = context.assets.open(asset)
        val bytes = stream.readBytes()
        stream.close()
        return bytes
    }

}
