/*
 * A mutable pair of strings, entType and entVal, with getters, setters and a toString that prints
 * both quoted. @Keep stops code shrinking from removing or renaming the class and its members, so
 * field names stay visible to reflection-based serialization.
 */
package com.platform.account.base.log;

import androidx.annotation.Keep;

@Keep
public class AcLogSizeTraceBean {

    private String entType;
    private String entVal;

    public AcLogSizeTraceBean(String entType, String entVal) {
        this.entType = entType;
        this.entVal = entVal;
    }

    public String getEntType() {
        return entType;
    }

    public String getEntVal() {
        return entVal;
    }

    public void setEntType(String entType) {
        this.entType = entType;
    }

    public void setEntVal(String entVal) {
        this.entVal = entVal;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AcLogSizeTraceBean{");
        sb.append("entType='").append(entType).append('\'');
        sb.append(", entVal='").append(entVal).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
