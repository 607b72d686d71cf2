package com.jalrovik.fido;

import co.nstant.in.cbor.CborException;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * For gm ext gm support parser.
 */
public final class GmSupportParser {
    /**
     * Gm support list.
     */
    public final HashMap<String, Integer> values;

    /**
     * @param values Result data.
     */
    public GmSupportParser(HashMap<String, Integer> values) {
        this.values = values;
    }

    /**
     * @param bytes CBOR encoded data.
     * @return Parsed result.
     * @throws CborException Exception error.
     */
    public static GmSupportParser parse(final byte[] bytes) throws CborException {
        final HashMap<String, Integer> values = new HashMap<>();
        // Decodes items until decodeNext returns null.
        final CborItemReader reader = new CborItemReader(new ByteArrayInputStream(bytes));
        LinkedList<CborDataItem> dataItems = new LinkedList<>();
        CborDataItem dataItem;
        while ((dataItem = reader.decodeNext()) != null) {
            dataItems.add(dataItem);
        }
        // Only a single top-level array is accepted; any other shape yields an empty map, not an
        // exception.
        if (dataItems.size() == 1 && dataItems.get(0) instanceof ArrayItem) {
            final ArrayItem arrayItem = (ArrayItem) dataItems.get(0);
            for (final CborDataItem item : arrayItem.items) {
                // Only CborMap entries are read. Each unsigned-integer key maps to a text value,
                // which becomes the result key.
                if (item instanceof CborMap) {
                    final CborMap array = (CborMap) item;
                    for (final CborDataItem itemData : (LinkedList<CborDataItem>) array.keys) {
                        if (itemData instanceof CborUnsignedInteger) {
                            // intValue keeps only the low 32 bits of larger values.
                            final int value = ((CborUnsignedInteger) itemData).value.intValue();
                            // A non-text value throws ClassCastException; a repeated text key
                            // keeps the later number.
                            final String key = ((CborTextString) array.get(itemData)).value;
                            values.put(key, value);
                        }
                    }
                }
            }
        }
        return new GmSupportParser(values);
    }
}
