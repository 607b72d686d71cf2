package com.jalrovik.param;

/** One request parameter value, kept as it was given and stored under its key in a parameter map. */
public final class ParamValue {
    public final String value;

    public ParamValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
