package com.jalrovik.fido;

import co.nstant.in.cbor.model.MajorType;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * A CBOR map; {@link #keys} keeps the keys in the order they were put.
 */
public class CborMap extends AbstractItem {
    public final HashMap<CborDataItem, CborDataItem> map = new HashMap<>();
    public final LinkedList<CborDataItem> keys = new LinkedList<>();

    public CborMap() {
        super(MajorType.MAP);
    }

    public CborMap put(CborDataItem key, CborDataItem value) {
        if (map.put(key, value) == null) {
            keys.add(key);
        }
        return this;
    }

    public CborDataItem get(CborDataItem key) {
        return map.get(key);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CborMap) {
            return super.equals(obj) && map.equals(((CborMap) obj).map);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode() ^ map.hashCode();
    }
}
