package com.jalrovik.fido;

import co.nstant.in.cbor.CborException;
import co.nstant.in.cbor.model.MajorType;
import co.nstant.in.cbor.model.SpecialType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

/**
 * Decodes CBOR items one after another from a stream. Indefinite-length strings are joined into
 * one value; a tag is read and the tagged item is returned without it.
 */
public class CborItemReader {
    private static final int BREAK = 0xff;
    private static final int INDEFINITE = 31;

    private final InputStream inputStream;

    public CborItemReader(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * @return the next item, or null at the end of the stream.
     */
    public CborDataItem decodeNext() throws CborException {
        int initialByte = read();
        if (initialByte == -1) {
            return null;
        }
        return decode(initialByte);
    }

    private CborDataItem decodeRequired() throws CborException {
        int initialByte = read();
        if (initialByte == -1) {
            throw new CborException("Unexpected end of stream");
        }
        return decode(initialByte);
    }

    private CborDataItem decode(int initialByte) throws CborException {
        int info = initialByte & 0x1f;
        switch (MajorType.ofByte(initialByte)) {
            case UNSIGNED_INTEGER:
                return new CborUnsignedInteger(readLength(info));
            case NEGATIVE_INTEGER:
                return new CborNegativeInteger(NegativeIntegerDecoder.NEGATIVE_ONE.subtract(readLength(info)));
            case BYTE_STRING:
                return new CborByteString(readBytes(info, MajorType.BYTE_STRING));
            case UNICODE_STRING:
                return new CborTextString(new String(readBytes(info, MajorType.UNICODE_STRING), StandardCharsets.UTF_8));
            case ARRAY: {
                ArrayItem array = new ArrayItem();
                if (info == INDEFINITE) {
                    array.chunked = true;
                    int next;
                    while ((next = readRequired()) != BREAK) {
                        array.items.add(decode(next));
                    }
                } else {
                    long count = toCount(readLength(info));
                    for (long i = 0; i < count; i++) {
                        array.items.add(decodeRequired());
                    }
                }
                return array;
            }
            case MAP: {
                CborMap map = new CborMap();
                if (info == INDEFINITE) {
                    map.chunked = true;
                    int next;
                    while ((next = readRequired()) != BREAK) {
                        map.put(decode(next), decodeRequired());
                    }
                } else {
                    long count = toCount(readLength(info));
                    for (long i = 0; i < count; i++) {
                        map.put(decodeRequired(), decodeRequired());
                    }
                }
                return map;
            }
            case TAG:
                readLength(info);
                return decodeRequired();
            case SPECIAL:
                return decodeSpecial(info);
            default:
                throw new CborException("Not implemented major type " + initialByte);
        }
    }

    private CborDataItem decodeSpecial(int info) throws CborException {
        switch (SpecialType.ofByte(info)) {
            case SIMPLE_VALUE:
                return new SimpleValue(info);
            case SIMPLE_VALUE_NEXT_BYTE:
                return new SimpleValue(readRequired());
            case IEEE_754_HALF_PRECISION_FLOAT:
                return new SpecialFloat(SpecialType.IEEE_754_HALF_PRECISION_FLOAT,
                        halfToFloat((int) readUnsigned(2)));
            case IEEE_754_SINGLE_PRECISION_FLOAT:
                return new SinglePrecisionFloat(SpecialType.IEEE_754_SINGLE_PRECISION_FLOAT,
                        Float.intBitsToFloat((int) readUnsigned(4)));
            case IEEE_754_DOUBLE_PRECISION_FLOAT:
                return new SpecialFloat(SpecialType.IEEE_754_DOUBLE_PRECISION_FLOAT,
                        (float) Double.longBitsToDouble(readUnsigned(8)));
            case BREAK:
                throw new CborException("Unexpected break");
            default:
                throw new CborException("Not implemented special type " + info);
        }
    }

    private static float halfToFloat(int bits) {
        int sign = (bits & 0x8000) != 0 ? -1 : 1;
        int exponent = (bits >> 10) & 0x1f;
        int fraction = bits & 0x3ff;
        if (exponent == 0) {
            return sign * (float) (Math.pow(2, -14) * (fraction / 1024.0));
        } else if (exponent == 0x1f) {
            return fraction != 0 ? Float.NaN : sign * Float.POSITIVE_INFINITY;
        }
        return sign * (float) (Math.pow(2, exponent - 15) * (1 + fraction / 1024.0));
    }

    private byte[] readBytes(int info, MajorType majorType) throws CborException {
        if (info != INDEFINITE) {
            return readFully(toCount(readLength(info)));
        }
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        int next;
        while ((next = readRequired()) != BREAK) {
            if (MajorType.ofByte(next) != majorType || (next & 0x1f) == INDEFINITE) {
                throw new CborException("Invalid chunk in indefinite-length string");
            }
            byte[] chunk = readFully(toCount(readLength(next & 0x1f)));
            joined.write(chunk, 0, chunk.length);
        }
        return joined.toByteArray();
    }

    private BigInteger readLength(int info) throws CborException {
        if (info < 24) {
            return BigInteger.valueOf(info);
        }
        switch (info) {
            case 24:
                return BigInteger.valueOf(readUnsigned(1));
            case 25:
                return BigInteger.valueOf(readUnsigned(2));
            case 26:
                return BigInteger.valueOf(readUnsigned(4));
            case 27:
                byte[] bytes = readFully(8);
                return new BigInteger(1, bytes);
            default:
                throw new CborException("Reserved additional information " + info);
        }
    }

    private static long toCount(BigInteger length) throws CborException {
        if (length.bitLength() > 31) {
            throw new CborException("Length too large: " + length);
        }
        return length.longValue();
    }

    private long readUnsigned(int byteCount) throws CborException {
        long value = 0;
        for (int i = 0; i < byteCount; i++) {
            value = (value << 8) | readRequired();
        }
        return value;
    }

    private byte[] readFully(long count) throws CborException {
        byte[] bytes = new byte[(int) count];
        int offset = 0;
        try {
            while (offset < bytes.length) {
                int n = inputStream.read(bytes, offset, bytes.length - offset);
                if (n < 0) {
                    throw new CborException("Unexpected end of stream");
                }
                offset += n;
            }
        } catch (IOException e) {
            throw new CborException(e);
        }
        return bytes;
    }

    private int readRequired() throws CborException {
        int value = read();
        if (value == -1) {
            throw new CborException("Unexpected end of stream");
        }
        return value;
    }

    private int read() throws CborException {
        try {
            return inputStream.read();
        } catch (IOException e) {
            throw new CborException(e);
        }
    }
}
