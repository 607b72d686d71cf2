package com.jalrovik.fido;

import co.nstant.in.cbor.CborException;
import co.nstant.in.cbor.model.AdditionalInformation;
import co.nstant.in.cbor.model.MajorType;
import co.nstant.in.cbor.model.SpecialType;

import java.io.OutputStream;
import java.math.BigInteger;

/**
 * Encodes CBOR items to a stream; strings and byte strings go through their writers.
 */
public class CborOptions {
    private static final int BREAK = 0xff;

    private final OutputStream outputStream;

    public CborOptions(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    /**
     * Writes one item; a null item is written as CBOR null.
     */
    public void encode(CborDataItem item) throws CborException {
        if (item == null) {
            item = SimpleValue.NULL;
        }
        CborWriter<CborDataItem> writer = new CborWriter<>(this, outputStream);
        switch (item.majorType) {
            case UNSIGNED_INTEGER:
                writer.encodeTypeAndLength(MajorType.UNSIGNED_INTEGER, ((CborNumber) item).value.longValue());
                break;
            case NEGATIVE_INTEGER:
                BigInteger encoded = NegativeIntegerDecoder.NEGATIVE_ONE.subtract(((CborNumber) item).value);
                writer.encodeTypeAndLength(MajorType.NEGATIVE_INTEGER, encoded.longValue());
                break;
            case BYTE_STRING:
                new ByteStringEncoder(this, outputStream).encodeByteString((CborByteString) item);
                break;
            case UNICODE_STRING:
                new CborStringWriter(this, outputStream).writeText((CborTextString) item);
                break;
            case ARRAY:
                ArrayItem array = (ArrayItem) item;
                if (array.chunked) {
                    writer.write(MajorType.ARRAY.getValue() << 5 | AdditionalInformation.INDEFINITE.getValue());
                } else {
                    writer.encodeTypeAndLength(MajorType.ARRAY, array.items.size());
                }
                for (CborDataItem element : array.items) {
                    encode(element);
                }
                if (array.chunked) {
                    writer.write(BREAK);
                }
                break;
            case MAP:
                CborMap map = (CborMap) item;
                if (map.chunked) {
                    writer.write(MajorType.MAP.getValue() << 5 | AdditionalInformation.INDEFINITE.getValue());
                } else {
                    writer.encodeTypeAndLength(MajorType.MAP, map.keys.size());
                }
                for (CborDataItem key : map.keys) {
                    encode(key);
                    encode(map.get(key));
                }
                if (map.chunked) {
                    writer.write(BREAK);
                }
                break;
            case SPECIAL:
                encodeSpecial(writer, (SpecialItem) item);
                break;
            default:
                throw new CborException("Unsupported major type " + item.majorType);
        }
    }

    private void encodeSpecial(CborWriter<CborDataItem> writer, SpecialItem item) throws CborException {
        int header = MajorType.SPECIAL.getValue() << 5;
        if (item instanceof SimpleValue) {
            int value = ((SimpleValue) item).value;
            if (value <= 23) {
                writer.write(header | value);
            } else {
                writer.write(header | 24);
                writer.write(value);
            }
            return;
        }
        float value = ((FloatingPointItem) item).value;
        SpecialType type = item.specialType;
        if (type == SpecialType.IEEE_754_HALF_PRECISION_FLOAT) {
            int bits = floatToHalf(value);
            writer.write(new byte[]{(byte) (header | 25), (byte) (bits >> 8), (byte) bits});
        } else if (type == SpecialType.IEEE_754_DOUBLE_PRECISION_FLOAT) {
            long bits = Double.doubleToLongBits(value);
            byte[] bytes = new byte[9];
            bytes[0] = (byte) (header | 27);
            for (int i = 8; i > 0; i--) {
                bytes[i] = (byte) bits;
                bits >>>= 8;
            }
            writer.write(bytes);
        } else {
            int bits = Float.floatToIntBits(value);
            writer.write(new byte[]{(byte) (header | 26), (byte) (bits >> 24), (byte) (bits >> 16),
                    (byte) (bits >> 8), (byte) bits});
        }
    }

    private static int floatToHalf(float value) {
        int bits = Float.floatToIntBits(value);
        int sign = (bits >>> 16) & 0x8000;
        int rounded = (bits & 0x7fffffff) + 0x1000;
        if (rounded >= 0x47800000) {
            if ((bits & 0x7fffffff) >= 0x47800000) {
                if (rounded < 0x7f800000) {
                    return sign | 0x7c00;
                }
                return sign | 0x7c00 | (bits & 0x007fffff) >>> 13;
            }
            return sign | 0x7bff;
        }
        if (rounded >= 0x38800000) {
            return sign | rounded - 0x38000000 >>> 13;
        }
        if (rounded < 0x33000000) {
            return sign;
        }
        rounded = (bits & 0x7fffffff) >>> 23;
        return sign | ((bits & 0x7fffff | 0x800000) + (0x800000 >>> rounded - 102) >>> 126 - rounded);
    }
}
