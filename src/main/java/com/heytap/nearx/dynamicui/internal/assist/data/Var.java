/*
 * Holds one value as a TYPE tag plus a boxed object, and each setter updates both together. The
 * typed getters convert from the stored tag on every read. Numbers truncate toward zero. Strings
 * are trimmed and parsed, reading as 0 when parsing fails. A null Var reads as false, 0 or an
 * empty string. setObject and setLuaValue choose the narrowest tag for Java and Lua input. toList
 * flattens arrays, collections, Lua tables and comma-separated strings for getArray and
 * getIntArray.
 */
package com.heytap.nearx.dynamicui.internal.assist.data;

import android.text.TextUtils;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A loosely typed value of the dynamic UI: attribute values, data bound to views and values handed
 * to and from Lua. The value keeps the type it was created with and converts on each read.
 */
public class Var {

    public enum TYPE {
        enum_null,
        enum_boolean,
        enum_int,
        enum_long,
        enum_float,
        enum_double,
        enum_string,
        enum_array,
        enum_object
    }

    /**
     * Starts as enum_null with a null value, so a Var from the no-argument constructor reads as
     * false, 0 and the empty string.
     */
    private TYPE mType = TYPE.enum_null;

    private Object mValue;

    public Var() {
    }

    public Var(boolean value) {
        setBoolean(value);
    }

    public Var(int value) {
        setInt(value);
    }

    public Var(long value) {
        setLong(value);
    }

    public Var(float value) {
        setFloat(value);
    }

    public Var(double value) {
        setDouble(value);
    }

    public Var(String value) {
        setString(value);
    }

    public Var(LuaValue value) {
        setLuaValue(value);
    }

    public Var(Object value) {
        setObject(value);
    }

    /**
     * Copies the tag and refers to the same value object, so an array held by both Vars is a
     * single array. A null argument leaves this Var null.
     */
    public Var(Var other) {
        if (other != null) {
            mType = other.mType;
            mValue = other.mValue;
        }
    }

    public TYPE getType() {
        return mType;
    }

    public boolean isNull() {
        return mType == TYPE.enum_null || mValue == null;
    }

    public void setNull() {
        mType = TYPE.enum_null;
        mValue = null;
    }

    public void setBoolean(boolean value) {
        mType = TYPE.enum_boolean;
        mValue = value;
    }

    public void setInt(int value) {
        mType = TYPE.enum_int;
        mValue = value;
    }

    public void setLong(long value) {
        mType = TYPE.enum_long;
        mValue = value;
    }

    public void setFloat(float value) {
        mType = TYPE.enum_float;
        mValue = value;
    }

    public void setDouble(double value) {
        mType = TYPE.enum_double;
        mValue = value;
    }

    /**
     * A null string makes the Var null rather than empty. getString then returns an empty string
     * and isNull is true.
     */
    public void setString(String value) {
        if (value == null) {
            setNull();
            return;
        }
        mType = TYPE.enum_string;
        mValue = value;
    }

    public void setArray(Object[] value) {
        if (value == null) {
            setNull();
            return;
        }
        mType = TYPE.enum_array;
        mValue = value;
    }

    /**
     * Stores a Java object, keeping the more specific type for boxed primitives, strings, arrays
     * and Lua values.
     */
    public void setObject(Object value) {
        if (value == null) {
            setNull();
        } else if (value instanceof Var) {
            mType = ((Var) value).mType;
            mValue = ((Var) value).mValue;
        } else if (value instanceof LuaValue) {
            setLuaValue((LuaValue) value);
        } else if (value instanceof Boolean) {
            setBoolean((Boolean) value);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            setInt(((Number) value).intValue());
        } else if (value instanceof Long) {
            setLong((Long) value);
        } else if (value instanceof Float) {
            setFloat((Float) value);
        } else if (value instanceof Double) {
            setDouble((Double) value);
        } else if (value instanceof CharSequence) {
            setString(value.toString());
        } else if (value instanceof Object[]) {
            setArray((Object[]) value);
        } else {
            mType = TYPE.enum_object;
            mValue = value;
        }
    }

    /**
     * Unwraps a Lua value: nil, booleans, numbers and strings become their Java counterparts,
     * userdata becomes the wrapped object, tables and functions are kept as Lua objects.
     */
    public void setLuaValue(LuaValue value) {
        if (value == null || value.isnil()) {
            setNull();
        } else if (value.isboolean()) {
            setBoolean(value.toboolean());
        } else if (value.isint()) {
            setInt(value.toint());
        } else if (value.islong()) {
            setLong(value.tolong());
        } else if (value.isnumber() && value.type() == LuaValue.TNUMBER) {
            setDouble(value.todouble());
        } else if (value.isstring()) {
            setString(value.tojstring());
        } else if (value.isuserdata()) {
            // Userdata is unwrapped and passed back through setObject, so a wrapped Integer
            // becomes enum_int.
            setObject(value.touserdata());
        } else {
            // getBoolean and getString special-case a LuaValue under enum_object, and toList walks
            // it when it is a table.
            mType = TYPE.enum_object;
            mValue = value;
        }
    }

    public boolean getBoolean() {
        switch (mType) {
            case enum_boolean:
                return (Boolean) mValue;
            case enum_int:
            case enum_long:
            case enum_float:
            case enum_double:
                // Any non-zero number is true and 0.0 or -0.0 is false. NaN counts as true,
                // because NaN != 0.
                return ((Number) mValue).doubleValue() != 0;
            case enum_string:
                String str = ((String) mValue).trim();
                if ("true".equalsIgnoreCase(str)) {
                    return true;
                }
                if ("false".equalsIgnoreCase(str) || str.isEmpty()) {
                    return false;
                }
                // Other strings are read as numbers: "2" and "0.5" are true, while "0" and
                // unparsable text such as "yes" are false.
                return parseDouble(str, 0) != 0;
            case enum_array:
                return ((Object[]) mValue).length > 0;
            case enum_object:
                if (mValue instanceof LuaValue) {
                    return ((LuaValue) mValue).toboolean();
                }
                return mValue != null;
            default:
                return false;
        }
    }

    public int getInt() {
        // Narrows getLong, so a value beyond int range wraps: 4294967297L reads as 1.
        return (int) getLong();
    }

    public long getLong() {
        switch (mType) {
            case enum_boolean:
                return (Boolean) mValue ? 1 : 0;
            case enum_int:
            case enum_long:
                return ((Number) mValue).longValue();
            case enum_float:
            case enum_double:
                // Fractions truncate toward zero: 2.9 gives 2, -2.9 gives -2 and NaN gives 0.
                return (long) ((Number) mValue).doubleValue();
            case enum_string:
                String str = ((String) mValue).trim();
                try {
                    return Long.parseLong(str);
                } catch (NumberFormatException e) {
                    // Falls back to a double parse, so "3.7" yields 3 and "1e3" yields 1000, while
                    // "abc" yields 0.
                    return (long) parseDouble(str, 0);
                }
            // Null, arrays and objects all read as 0, even an object that wraps a number.
            default:
                return 0;
        }
    }

    public float getFloat() {
        return (float) getDouble();
    }

    public double getDouble() {
        switch (mType) {
            case enum_boolean:
                return (Boolean) mValue ? 1 : 0;
            case enum_int:
            case enum_long:
            case enum_float:
            case enum_double:
                return ((Number) mValue).doubleValue();
            case enum_string:
                return parseDouble(((String) mValue).trim(), 0);
            default:
                return 0;
        }
    }

    public String getString() {
        switch (mType) {
            case enum_null:
                return "";
            case enum_string:
                return (String) mValue;
            case enum_float:
            case enum_double:
                double d = ((Number) mValue).doubleValue();
                // Whole values print without a fraction: 3.0 gives "3" and 3.5 gives "3.5". The
                // range check keeps the long cast from clamping large values, so 1e19 still prints
                // as "1.0E19".
                if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < Long.MAX_VALUE) {
                    return String.valueOf((long) d);
                }
                return String.valueOf(mValue);
            case enum_array:
                StringBuilder builder = new StringBuilder();
                Object[] array = (Object[]) mValue;
                for (int i = 0; i < array.length; i++) {
                    if (i > 0) {
                        builder.append(',');
                    }
                    // Each element is appended by its own toString, so {1, "a", null} gives
                    // "1,a,null".
                    builder.append(array[i]);
                }
                return builder.toString();
            case enum_object:
                if (mValue instanceof LuaValue) {
                    return ((LuaValue) mValue).tojstring();
                }
                return String.valueOf(mValue);
            default:
                // Booleans, ints and longs print through String.valueOf; true gives "true" and 42L
                // gives "42".
                return String.valueOf(mValue);
        }
    }

    public Object getObject() {
        return mValue;
    }

    public Object[] getArray() {
        // Only an enum_array returns the stored array itself. Every other type gets a new array
        // from toList on each call, so edits to that array do not reach the Var.
        if (mType == TYPE.enum_array) {
            return (Object[]) mValue;
        }
        List<Object> list = toList();
        return list.toArray();
    }

    /**
     * Reads the value as integers: an int array as it is, an array, collection or Lua table
     * element by element, a string as a comma separated list.
     */
    public int[] getIntArray() {
        // Returns the stored int[] itself rather than a copy.
        if (mValue instanceof int[]) {
            return (int[]) mValue;
        }
        List<Object> list = toList();
        int[] result = new int[list.size()];
        for (int i = 0; i < result.length; i++) {
            // Each element goes through a temporary Var, so "7", 7.9 and true give 7, 7 and 1.
            result[i] = new Var(list.get(i)).getInt();
        }
        return result;
    }

    /**
     * A null value gives an empty list. Any value not matched below, such as a number or boolean,
     * becomes a one-element list.
     */
    private List<Object> toList() {
        List<Object> list = new ArrayList<>();
        if (mValue == null) {
            return list;
        }
        if (mValue instanceof Object[]) {
            for (Object item : (Object[]) mValue) {
                list.add(item);
            }
        } else if (mValue instanceof int[]) {
            for (int item : (int[]) mValue) {
                list.add(item);
            }
        } else if (mValue instanceof Collection) {
            list.addAll((Collection<?>) mValue);
        } else if (mValue instanceof LuaTable) {
            LuaTable table = (LuaTable) mValue;
            // Reads indices 1 through length() only, so keyed entries are skipped. The elements
            // stay as LuaValue objects.
            for (int i = 1; i <= table.length(); i++) {
                list.add(table.get(i));
            }
        } else if (mType == TYPE.enum_string) {
            String str = (String) mValue;
            if (!TextUtils.isEmpty(str)) {
                // Pieces are trimmed, so " 1, 2 ,3" gives "1", "2", "3". String.split drops
                // trailing empty pieces, so "1,2," gives two elements.
                for (String item : str.split(",")) {
                    list.add(item.trim());
                }
            }
        } else {
            list.add(mValue);
        }
        return list;
    }

    private static double parseDouble(String str, double defaultValue) {
        try {
            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Var)) {
            return false;
        }
        Var other = (Var) obj;
        // Equal only with the same tag and an equal value, so new Var(1) differs from new Var(1L)
        // and from new Var("1"). Arrays compare by reference.
        return mType == other.mType && (mValue == null ? other.mValue == null : mValue.equals(other.mValue));
    }

    @Override
    public int hashCode() {
        // Hashes the value alone, which stays consistent with equals because equal Vars always
        // have equal values.
        return mValue == null ? 0 : mValue.hashCode();
    }

    @Override
    public String toString() {
        return getString();
    }
}
