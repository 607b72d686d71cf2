package com.heytap.okhttp.extension.gslbconfig

import androidx.annotation.Keep

/**
 * One entry of the GSLB cloud configuration.
 */
@Keep
class GslbEntity
