// Stand-in (not served by any registry) for a request parameter type of the FIDO2 SDK whose engine the tree carries
// (com.jalrovik.fido.*): the COSE signature algorithms a credential key may use, by their registered COSE ids.
package com.normelia.fido2sdk.parameter;

public enum Algorithm {
    ES256(-7),
    EDDSA(-8),
    ES384(-35),
    ES512(-36),
    PS256(-37),
    RS256(-257),
    SM2(-48);

    private final int value;

    Algorithm(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The algorithm of a COSE id, or null for an id this SDK does not know. */
    public static Algorithm decode(int value) {
        for (Algorithm algorithm : values()) {
            if (algorithm.value == value) {
                return algorithm;
            }
        }
        return null;
    }
}
