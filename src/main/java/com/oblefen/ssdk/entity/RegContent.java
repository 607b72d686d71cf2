/*
 * Two flags for one recognition pass, saying whether word segmentation is used and whether
 * sensitive field data was found; both default to false.
 */
package com.oblefen.ssdk.entity;

public class RegContent {

    private boolean useSegment;

    private boolean haveSenFieldData;

    public boolean isHaveSenFieldData() {
        return haveSenFieldData;
    }

    public boolean isUseSegment() {
        return useSegment;
    }

    public void setHaveSenFieldData(boolean haveSenFeildData) {
        this.haveSenFieldData = haveSenFeildData;
    }

    public void setUseSegment(boolean useSegment) {
        this.useSegment = useSegment;
    }
}
