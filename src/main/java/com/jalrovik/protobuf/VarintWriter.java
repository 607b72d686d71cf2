/*
 * Encodes integers as base-128 varints and copies byte strings into a ByteSink; the static size
 * helpers predict how many bytes a write will take.
 */
package com.jalrovik.protobuf;

import com.jalrovik.io.ByteSink;

import java.io.IOException;

import okio.ByteString;

public final class VarintWriter {
    public final ByteSink sink;

    public VarintWriter(ByteSink byteSink) {
        this.sink = byteSink;
    }

    public static int varintSize32(int i) {
        // Each mask checks for set bits above 7, 14, 21 and 28 bits; for example, 300 needs 2
        // bytes, and any negative int needs 5.
        return (i & (-128)) == 0 ? 1 : (i & (-16384)) == 0 ? 2 : (i & (-2097152)) == 0 ? 3 : (i & (-268435456)) == 0 ? 4 : 5;
    }

    public static int varintSize64(long j) {
        if ((j & (-128)) != 0) {
            j >>>= 7;
        } else {
            return 1;
        }
        if ((j & (-128)) != 0) {
            j >>>= 7;
        } else {
            return 2;
        }
        if ((j & (-128)) != 0) {
            j >>>= 7;
        } else {
            return 3;
        }
        if ((j & (-128)) != 0) {
            j >>>= 7;
        } else {
            return 4;
        }
        if ((j & (-128)) != 0) {
            j >>>= 7;
        } else {
            return 5;
        }
        if ((j & (-128)) != 0) {
            j >>>= 7;
        } else {
            return 6;
        }
        if ((j & (-128)) != 0) {
            j >>>= 7;
        } else {
            return 7;
        }
        if ((j & (-128)) != 0) {
            j >>>= 7;
        } else {
            return 8;
        }
        // Up to ten bytes, since 64 bits take ten groups of seven; -1 gives 10.
        return (j & (-128)) == 0 ? 9 : 10;
    }

    public final void writeByteString(ByteString byteString) throws IOException {
        this.sink.write(byteString);
    }

    public final void writeVarint32(int i) throws IOException {
        // Emits the low seven bits first with the high bit set as a continuation flag; 300 writes
        // 0xAC then 0x02. The unsigned shift makes negatives end after five bytes.
        while ((i & (-128)) != 0) {
            this.sink.writeByte((i & 127) | 128);
            i >>>= 7;
        }
        this.sink.writeByte(i);
    }

    public final void writeVarint64(long j) throws IOException {
        while ((j & (-128)) != 0) {
            this.sink.writeByte((((int) j) & 127) | 128);
            j >>>= 7;
        }
        this.sink.writeByte((int) j);
    }
}
