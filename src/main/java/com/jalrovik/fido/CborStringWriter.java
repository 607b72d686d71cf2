/*
 * Encodes CborTextString items as CBOR text strings onto the writer's output stream, either as a
 * UTF-8 definite-length string or as an indefinite-length header followed by the value.
 */
package com.jalrovik.fido;

import co.nstant.in.cbor.CborException;
import co.nstant.in.cbor.model.AdditionalInformation;
import co.nstant.in.cbor.model.MajorType;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public final class CborStringWriter extends CborWriter<CborTextString> {

    /**
     * UTF8 Charset.
     */
    public static final Charset utf8 = Charset.forName("UTF8");

    /**
     * @param options      {@link CborOptions}.
     * @param outputStream output.
     */
    public CborStringWriter(final CborOptions options, final OutputStream outputStream) {
        super(options, outputStream);
    }

    /**
     * @param text {@link CborTextString}
     * @throws CborException Exception error.
     */
    public final void writeText(final CborTextString text) throws CborException {
        final boolean indefinite = text.chunked;
        final String value = text.value;
        final OutputStream output = outputStream;
        if (indefinite) {
            // The major type sits in the top three bits and the indefinite marker in the low five;
            // for example, major type 3 and value 31 give the byte 0x7F.
            final int infinite = (MajorType.UNICODE_STRING.getValue() << 5) | AdditionalInformation.INDEFINITE.getValue();
            try {
                output.write(infinite);
            } catch (IOException e) {
                throw new CborException(e);
            }
            if (value != null) {
                // After the header, the value is written again through writeText as a new
                // CborTextString built from the same string.
                writeText(new CborTextString(value));
            }
        } else if (value == null) {
            // A null value is written as the CBOR simple value null, not as an empty string.
            encoder.encode(SimpleValue.NULL);
        } else {
            final byte[] bytes = value.getBytes(utf8);

            // The length is the UTF-8 byte count, not the char count; for example, "é" is one char
            // but two bytes.
            encodeTypeAndLength(MajorType.UNICODE_STRING, bytes.length);

            try {
                output.write(bytes);
            } catch (IOException e) {
                throw new CborException(e);
            }
        }
    }
}
