/*
 * Holds two values as a pair with null-tolerant equality. The hash is the XOR of the two component
 * hashes, so (a, b) and (b, a) hash the same, and a pair of two equal values such as ("x", "x")
 * hashes to 0.
 */
package com.jalrovik.pairs;

import java.util.Objects;

public final class ValuePair<F, S> {

    public final F first;
    public final S second;

    public ValuePair(F f, S s) {
        this.first = f;
        this.second = s;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (!(obj instanceof ValuePair)) {
            return false;
        }
        ValuePair valuePair = (ValuePair) obj;
        if (!Objects.equals(valuePair.first, this.first) || !Objects.equals(valuePair.second, this.second)) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        F f = this.first;
        int i = f == null ? 0 : f.hashCode();
        S s = this.second;
        return i ^ (s != null ? s.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
