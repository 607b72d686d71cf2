/*
 * Contract for holding field-name scoring settings: an array of FieldNameConfig entries, a
 * BigDecimal pass point, and a NecessaryFieldNameConfig with positive and negative entries.
 */
package com.oblefen.ssdk.recognize;

import java.math.BigDecimal;

public interface FieldNameRecognize {
    FieldNameConfig[] getFieldNameConfigs();

    BigDecimal getPassPoint();

    void setFieldNameConfigs(FieldNameConfig[] fieldNameConfigs);

    void setPassPoint(BigDecimal passPoint);

    void setNecessaryFieldNameConfig(NecessaryFieldNameConfig necessaryFieldNameConfig);

    NecessaryFieldNameConfig getNecessaryFieldNameConfig();
}
