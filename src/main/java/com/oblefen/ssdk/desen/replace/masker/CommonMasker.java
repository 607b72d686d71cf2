package com.oblefen.ssdk.desen.replace.masker;

import com.oblefen.ssdk.desen.exception.DesensitizeException;
import com.oblefen.ssdk.desen.util.StringUtils;

/**
 * 通用脱敏器
 *
 */
public class CommonMasker implements Masker {
    /**
     * Mask start index
     */
    private Integer startIndex = 0;
    /**
     * Mask end index
     */
    private Integer endIndex;
    /**
     * Mask symbol
     */
    private String maskSymbol;
    /**
     * Total left retain
     */
    private Integer totalLeftRetain = 0;
    /**
     * Total right retain
     */
    private Integer totalRightRetain = 0;

    /**
     * Get end index
     *
     * @return end index
     */
    public Integer getEndIndex() {
        return endIndex;
    }

    /**
     * Get mask symbol
     *
     * @return mask symbol
     */
    public String getMaskSymbol() {
        return maskSymbol;
    }

    /**
     * Get start index
     *
     * @return start index
     */
    public Integer getStartIndex() {
        return startIndex;
    }

    /**
     * Get total left retain
     *
     * @return total left retain
     */
    public Integer getTotalLeftRetain() {
        return totalLeftRetain;
    }

    /**
     * Get total right retain
     *
     * @return total right retain
     */
    public Integer getTotalRightRetain() {
        return totalRightRetain;
    }

    @Override
    public String mask(String value) {
        // The explicit index pair takes priority; the retain counts are used only when either
        // index is null or not positive.
        int vl = value.length();

        Integer sd = startIndex;
        Integer ed = endIndex;
        if (sd != null && ed != null && sd > 0 && ed > 0) {
            // Here maskSymbol is inserted once as-is, not repeated, so the output length can
            // differ from the input.
            return StringUtils.left(value, startIndex).concat(maskSymbol).concat(StringUtils.right(value, endIndex));
        } else {
            Integer tlr = totalLeftRetain;
            Integer trr = totalRightRetain;
            if (tlr != null && trr != null) {
                int maskLen = vl - trr - tlr;
                // Retain counts longer than the value fall back to keeping only the first
                // character, e.g. "abc" with 2+2 retained becomes "a**".
                if (maskLen < 0) {
                    // first phase
                    if (vl >= 2) {
                        trr = 0;
                        tlr = 1;
                        maskLen = vl - 1;
                    } else {
                        // second phase
                        if (vl >= 3) {
                            trr = 1;
                            tlr = 1;
                            maskLen = vl - 2;
                        } else {
                            // third phase
                            trr = 0;
                            tlr = 0;
                            maskLen = vl;
                        }
                    }
                }
                return StringUtils.left(value, tlr).concat(StringUtils.getMultiSymbol("*", maskLen)).concat(StringUtils.right(value, trr));
            } else {
                // Both retain counts are null, because they can only become null through the
                // setters.
                throw new DesensitizeException("common masker error");
            }
        }
    }

    /**
     * Set end index
     *
     * @param endIndex endIndex
     */
    public void setEndIndex(Integer endIndex) {
        this.endIndex = endIndex;
    }

    /**
     * Set mask symbol
     *
     * @param maskSymbol mask symbol
     */
    public void setMaskSymbol(String maskSymbol) {
        this.maskSymbol = maskSymbol;
    }

    /**
     * Set start index
     *
     * @param startIndex start index
     */
    public void setStartIndex(Integer startIndex) {
        this.startIndex = startIndex;
    }

    /**
     * Set total left retain
     *
     * @param totalLeftRetain total left retain
     */
    public void setTotalLeftRetain(Integer totalLeftRetain) {
        this.totalLeftRetain = totalLeftRetain;
    }

    /**
     * Set total right retain
     *
     * @param totalRightRetain total right retain
     */
    public void setTotalRightRetain(Integer totalRightRetain) {
        this.totalRightRetain = totalRightRetain;
    }

    /**
     * Set end index
     *
     * @param endIndex endIndex
     */
    public void setEndIndex(String endIndex) {
        // Integer.valueOf throws NumberFormatException on non-numeric text.
        this.endIndex = Integer.valueOf(endIndex);
    }

    /**
     * Set start index
     *
     * @param startIndex start index
     */
    public void setStartIndex(String startIndex) {
        this.startIndex = Integer.valueOf(startIndex);
    }

    /**
     * Set total left retain
     *
     * @param totalLeftRetain total left retain
     */
    public void setTotalLeftRetain(String totalLeftRetain) {
        this.totalLeftRetain = Integer.valueOf(totalLeftRetain);
    }

    /**
     * Set total right retain
     *
     * @param totalRightRetain total right retain
     */
    public void setTotalRightRetain(String totalRightRetain) {
        this.totalRightRetain = Integer.valueOf(totalRightRetain);
    }

    @Override
    public String replace(String value) {
        return mask(value);
    }
}
