/*
 * Value holder of three ints and four short tables whose equals and hashCode compare by content.
 * equals checks the ints first, then the two three-level tables slice by slice, then the two-level
 * and flat tables; hashCode folds the same fields together. Both methods read the lengths of
 * primaryTable and secondaryTable, so those two must be non-null.
 */
package com.jalrovik.keyparams;

import org.spongycastle.util.Arrays;

public final class ShortArrayHolder {
    public int kind;
    public int level;
    public short[][][] primaryTable;
    public short[][][] secondaryTable;
    public short[] table;
    public short[][] thirdTable;
    public int variant;

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ShortArrayHolder)) {
            return false;
        }
        ShortArrayHolder shortArrayHolder = (ShortArrayHolder) obj;
        if (this.kind != shortArrayHolder.kind || this.variant != shortArrayHolder.variant || this.level != shortArrayHolder.level) {
            return false;
        }
        short[][][] primary = this.primaryTable;
        short[][][] otherPrimary = shortArrayHolder.primaryTable;
        boolean primaryEqual;
        if (primary.length != otherPrimary.length) {
            primaryEqual = false;
        } else {
            primaryEqual = true;
            // Runs from the last slice down without stopping early; &= makes the result false if
            // any slice differs.
            for (int i = primary.length - 1; i >= 0; i--) {
                primaryEqual &= java.util.Arrays.deepEquals(primary[i], otherPrimary[i]);
            }
        }
        if (!primaryEqual) {
            return false;
        }
        short[][][] secondary = this.secondaryTable;
        short[][][] otherSecondary = shortArrayHolder.secondaryTable;
        boolean secondaryEqual;
        if (secondary.length != otherSecondary.length) {
            secondaryEqual = false;
        } else {
            secondaryEqual = true;
            for (int i = secondary.length - 1; i >= 0; i--) {
                secondaryEqual &= java.util.Arrays.deepEquals(secondary[i], otherSecondary[i]);
            }
        }
        // deepEquals and equals treat two null tables as equal.
        return secondaryEqual && java.util.Arrays.deepEquals(this.thirdTable, shortArrayHolder.thirdTable) && java.util.Arrays.equals(this.table, shortArrayHolder.table);
    }

    @Override
    public final int hashCode() {
        // Example: kind 1, variant 2, level 3 gives ((1*37+2)*37+3)*37 = 53502.
        int i = ((((this.kind * 37) + this.variant) * 37) + this.level) * 37;
        short[][][] shortArr = this.primaryTable;
        int i3 = 0;
        int length = shortArr.length;
        int i4 = 0;
        int i5 = 0;
        while (i4 != length) {
            short[][] shortArr2 = shortArr[i4];
            i4++;
            // Slice order matters: the first slice ends up multiplied by the highest power of 257,
            // so swapped slices usually hash differently.
            i5 = (i5 * 257) + Arrays.hashCode(shortArr2);
        }
        int i6 = (i5 + i) * 37;
        short[][][] shortArr3 = this.secondaryTable;
        int length2 = shortArr3.length;
        int i7 = 0;
        while (i3 != length2) {
            short[][] shortArr4 = shortArr3[i3];
            i3++;
            i7 = (i7 * 257) + Arrays.hashCode(shortArr4);
        }
        // thirdTable and table are folded in last, each after another multiply by 37.
        return Arrays.hashCode(this.table) + ((Arrays.hashCode(this.thirdTable) + ((i7 + i6) * 37)) * 37);
    }
}
