package com.jalrovik.fido;

import com.jalrovik.dialog.CallbackHelper;
import co.nstant.in.cbor.model.MajorType;

import java.math.BigInteger;

/**
 * Concrete {@link CborNumber} implementation for negative integers.
 */
public final class CborNegativeInteger extends CborNumber {
    /**
     * Constructs a {@link CborNegativeInteger} from a {@code long} value.
     *
     * @param value the value for this instance
     * @throws IllegalArgumentException if the specified value is not smaller than zero
     */
    public CborNegativeInteger(final long value) {
        // this() must come first, so the sign check runs afterwards: -1 is accepted, 0 throws.
        this(BigInteger.valueOf(value));
        final String message = CallbackHelper.concat("value ", value, " is not < 0");
        if (value >= 0L) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Constructs a CborNegativeInteger from a {@link BigInteger} instance.
     *
     * @param value the value for this instance
     */
    public CborNegativeInteger(final BigInteger value) {
        // No sign check on this path; the BigInteger is stored as given.
        super(MajorType.NEGATIVE_INTEGER, value);
    }
}
