package com.jalrovik.brand

import com.heytap.nearx.track.internal.common.Constants

/**
 * Names of the three known brands, in the order of the brand codes 1 to 3 of
 * [com.oplus.nearx.track.internal.utils.BrandUtils].
 */
object BrandNames {
    val firstBrand: String
        get() = Constants.ThreeBrandBase64Code.INSTANCE.getBRAND_O()

    val secondBrand: String
        get() = Constants.ThreeBrandBase64Code.INSTANCE.getBRAND_R()

    val thirdBrand: String
        get() = Constants.ThreeBrandBase64Code.INSTANCE.getBRAND_ONE()
}
