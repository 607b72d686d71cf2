/*
 * Immutable left/top/right/bottom offsets with value equality, a shared all-zero instance, and
 * conversion to the platform android.graphics.Insets through a small nested factory.
 */
package com.jalrovik.graphics;

import android.graphics.Insets;

import com.jalrovik.dialog.CallbackHelper;

public final class AppInsets {

    public static final AppInsets EMPTY = new AppInsets(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public AppInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Returns the shared EMPTY instance when all four values are zero, so zero insets may come
     * back as the same object; equality still does not depend on identity, since equals compares
     * fields.
     */
    public static AppInsets of(int left, int top, int right, int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return EMPTY;
        }
        return new AppInsets(left, top, right, bottom);
    }


    public Insets toPlatformInsets() {
        return PlatformInsetsFactory.of(left, top, right, bottom);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppInsets insets = (AppInsets) o;

        // Compares all four fields, matching the fields hashed in hashCode, so equal insets hash
        // alike.
        if (bottom != insets.bottom) return false;
        if (left != insets.left) return false;
        if (right != insets.right) return false;
        return top == insets.top;
    }

    @Override
    public int hashCode() {
        // Combines fields with the usual 31 multiplier in left, top, right, bottom order; for
        // example (1, 2, 3, 4) gives ((1*31+2)*31+3)*31+4 = 31810.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Insets{");
        sb.append("left=").append(left);
        sb.append(", top=").append(top);
        sb.append(", right=").append(right);
        sb.append(", bottom=");
        return CallbackHelper.appendAndClose(sb, bottom, '}');
    }


    public static final class PlatformInsetsFactory {
        public static Insets of(int left, int top, int right, int bottom) {
            return Insets.of(left, top, right, bottom);
        }
    }
}
