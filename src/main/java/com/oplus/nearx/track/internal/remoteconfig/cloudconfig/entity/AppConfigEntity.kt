package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

import androidx.annotation.Keep

/** The track SDK's app-level config entity, delivered through IAppConfigService. */
@Keep
class AppConfigEntity
