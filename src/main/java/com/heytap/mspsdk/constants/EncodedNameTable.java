/*
 * Holds eight encoded strings in one public static array; final fixes only the array reference, so
 * its entries can still be replaced at run time.
 */
package com.heytap.mspsdk.constants;

public final class EncodedNameTable {
    public static final String[] encodedStrings = {
        "726f2e76656e646f722e6f706c75732e726567696f6e6d61726b",
        "726f2e76656e646f722e6f70706f2e726567696f6e6d61726b",
        "726f2e6f706c75732e706970656c696e652e726567696f6e",
        "726f2e6f70706f2e726567696f6e6d61726b",
        "726f2e6f706c75732e726567696f6e6d61726b",
        "706572736973742e7379732e6f656d2e726567696f6e",
        "706572736973742e7379732e6f70706f2e726567696f6e",
        "706572736973742e7379732e6f706c75732e726567696f6e"
    };
}
