package com.jalrovik.fido;

import co.nstant.in.cbor.CborException;
import co.nstant.in.cbor.model.MajorType;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base of the writers of one kind of CBOR item: the encoder that writes nested items and the
 * stream it writes to.
 */
public class CborWriter<T extends CborDataItem> {
    protected final CborOptions encoder;
    protected final OutputStream outputStream;

    public CborWriter(CborOptions encoder, OutputStream outputStream) {
        this.encoder = encoder;
        this.outputStream = outputStream;
    }

    /**
     * Writes the header byte of an item and its length (or value) in the shortest form. The
     * length is read as an unsigned 64-bit number.
     */
    public void encodeTypeAndLength(MajorType majorType, long length) throws CborException {
        int symbol = majorType.getValue() << 5;
        if (length >= 0 && length <= 23L) {
            write((int) (symbol | length));
        } else if (length >= 0 && length <= 0xffL) {
            write(symbol | 24, length, 1);
        } else if (length >= 0 && length <= 0xffffL) {
            write(symbol | 25, length, 2);
        } else if (length >= 0 && length <= 0xffffffffL) {
            write(symbol | 26, length, 4);
        } else {
            write(symbol | 27, length, 8);
        }
    }

    private void write(int header, long value, int byteCount) throws CborException {
        byte[] bytes = new byte[byteCount + 1];
        bytes[0] = (byte) header;
        for (int i = byteCount; i > 0; i--) {
            bytes[i] = (byte) value;
            value >>>= 8;
        }
        write(bytes);
    }

    public void write(int b) throws CborException {
        try {
            outputStream.write(b);
        } catch (IOException e) {
            throw new CborException(e);
        }
    }

    public void write(byte[] bytes) throws CborException {
        try {
            outputStream.write(bytes);
        } catch (IOException e) {
            throw new CborException(e);
        }
    }
}
