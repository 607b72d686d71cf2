package com.jalrovik.fido;

import com.jalrovik.dialog.CallbackHelper;
import co.nstant.in.cbor.model.MajorType;

import java.math.BigInteger;

/**
 * Concrete {@link CborNumber} implementation for positive integers.
 */
public final class CborUnsignedInteger extends CborNumber {
    /**
     * Constructs a {@link CborUnsignedInteger} from a {@code long} value.
     *
     * @param value the value for this instance
     * @throws IllegalArgumentException if the specified value is smaller than zero
     */
    public CborUnsignedInteger(final long value) {
        // this() must come first, so the sign check runs after construction; a negative value
        // still throws.
        this(BigInteger.valueOf(value));
        final String message = CallbackHelper.concat("value ", value, " is not >= 0");
        if (value < 0L) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Constructs a CborUnsignedInteger from a {@link BigInteger}.
     *
     * @param value the value
     */
    public CborUnsignedInteger(final BigInteger value) {
        // No sign check on this path: any BigInteger is stored, including values beyond long
        // range.
        super(MajorType.UNSIGNED_INTEGER, value);
    }
}
