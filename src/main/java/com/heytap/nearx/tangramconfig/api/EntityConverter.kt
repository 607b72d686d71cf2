package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.bean.CoreEntity
import java.lang.reflect.Type

/**
 * Converts a value read from a config ([In], e.g. a CoreEntity row) into the type a config
 * service declares ([Out]).
 */
interface EntityConverter<In, Out> {

    /** The converted value, or null when it cannot be converted. */
    fun convert(value: In): Out?

    /** Makes the converter from config rows to the entity type of a service method. */
    interface Factory {
        fun <T> entityConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: TangramConfigCtrl
        ): EntityConverter<CoreEntity, T>
    }

    /**
     * Makes converters between two types. A factory returns null for a pair it does not handle,
     * and the control then asks the next factory.
     */
    interface ConverterFactory {
        fun <In, Out> createConverter(
            retrofit: TangramConfigCtrl,
            inType: Type,
            outType: Type
        ): EntityConverter<In, Out>? = null
    }
}
