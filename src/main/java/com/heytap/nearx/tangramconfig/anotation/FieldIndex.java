package com.heytap.nearx.tangramconfig.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an entity field with the data column (1 to 19, data1 to data19 of the config row) that
 * EntityConverterImpl fills it from. Kept at runtime, since the converter reads it by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldIndex {
    int index();
}
