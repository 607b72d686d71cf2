package com.jalrovik.component

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One third-party login entry of the login screens: its icon, the "login with" title, the
 * authorize type it starts and the platform name.
 */
data class ComponentVo(
    @DrawableRes val iconResId: Int,
    @StringRes val titleResId: Int,
    val authorizeType: String,
    @StringRes val nameResId: Int
)
