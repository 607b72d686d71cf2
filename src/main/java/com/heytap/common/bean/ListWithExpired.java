/*
 * Pairs a list with an expired flag, which start as null and false and change only through the
 * setters. getList hands back the stored list cast to List<T>, and toString reports only the size
 * and the flag, for example "size:3, expired:true".
 */
package com.heytap.common.bean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;


/**
 * list包含是否过期的标志位
 */
public final class ListWithExpired<T> {

    private List<? extends T> list;
    private boolean expired;

    public final boolean getExpired() {
        return expired;
    }

    /**
     * Unchecked cast: the field is List<? extends T>, so callers should only read from the
     * returned list, because adding a T may not match the real element type.
     */
    public final List<T> getList() {
        return (List<T>) list;
    }

    public final void setExpired(boolean expired) {
        this.expired = expired;
    }

    public final void setList(List<? extends T> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        Locale locale = Locale.US;
        Object[] args = new Object[2];
        List<? extends T> list = this.list;
        int size;
        // A null list is reported as size 0, so toString works before setList is called; Locale.US
        // keeps the digits ASCII whatever the device locale.
        if (list != null) {
            Intrinsics.checkNotNull(list);
            size = list.size();
        } else {
            size = 0;
        }
        args[0] = Integer.valueOf(size);
        args[1] = Boolean.valueOf(expired);
        String format = String.format(locale, "size:%d, expired:%b", Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
        return format;
    }
}
