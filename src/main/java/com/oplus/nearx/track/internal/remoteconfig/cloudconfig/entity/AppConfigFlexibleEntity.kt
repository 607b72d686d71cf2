package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

import androidx.annotation.Keep

/** The track SDK's flexible app config entity, delivered through IAppConfigFlexibleService. */
@Keep
class AppConfigFlexibleEntity
