/*
 * Orders login data in one of two modes, chosen at construction. Mode 0 compares AcLoginRecord
 * objects by bind time, newest first. For example, bind times 100 and 200 give Long.compare(200,
 * 100) = 1, so the 200 record sorts ahead. Any other mode treats both items as Pair<String,
 * List<AcLoginRecord>> and orders them by their first string in ascending String.compareTo order.
 */
package com.jalrovik.loginrecord;

import android.util.Pair;

import com.platform.account.db.record.table.AcLoginRecord;

import java.util.Comparator;
import java.util.List;

/**
 * 排序比较器。
 *
 */
public final class LoginRecordComparator implements Comparator {
    /**
     * 0 selects the bind-time mode. Every other value selects the pair-by-name mode.
     */
    public final int sortMode;

    public LoginRecordComparator(int sortModel) {
        this.sortMode = sortModel;
    }

    @Override
    public int compare(Object object1, Object object2) {
        switch (sortMode) {
            case 0:
                final AcLoginRecord left = (AcLoginRecord) object1;
                final AcLoginRecord right = (AcLoginRecord) object2;
                return Long.compare(right.getBindTime(), left.getBindTime());
            default:
                final Pair<String, List<AcLoginRecord>> pairLeft = (Pair) object1;
                final String leftUserName = pairLeft.first;
                final Pair<String, List<AcLoginRecord>> pairRight = (Pair) object2;
                final String rightUserName = pairRight.first;
                if (leftUserName != null) {
                    leftUserName.length();
                }
                if (rightUserName != null) {
                    rightUserName.length();
                }
                return leftUserName.compareTo(rightUserName);
        }
    }
}
