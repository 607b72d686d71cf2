package com.heytap.webpro.core

import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

/**
 * @description: 封装路由后需要的数据类
 */
data class RouterData(val uri: Uri, val fragment: Class<out WebProFragment>,
        val activity: Class<out FragmentActivity>,
        val extBundle: Bundle,
        val flag: Int)
