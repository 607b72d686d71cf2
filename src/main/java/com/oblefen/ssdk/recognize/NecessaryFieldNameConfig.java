/*
 * Plain bean holding a positive and a negative FieldNameConfig array; both stay null until set,
 * and the setters keep the caller's array reference rather than a copy.
 */
package com.oblefen.ssdk.recognize;

public class NecessaryFieldNameConfig {
    private FieldNameConfig[] positiveConfigs;
    private FieldNameConfig[] negativeConfigs;

    public FieldNameConfig[] getNegativeConfigs() {
        return negativeConfigs;
    }

    public FieldNameConfig[] getPositiveConfigs() {
        return positiveConfigs;
    }


    public void setNegativeConfigs(FieldNameConfig[] negativeConfigs) {
        this.negativeConfigs = negativeConfigs;
    }

    public void setPositiveConfigs(FieldNameConfig[] positiveConfigs) {
        this.positiveConfigs = positiveConfigs;
    }
}
