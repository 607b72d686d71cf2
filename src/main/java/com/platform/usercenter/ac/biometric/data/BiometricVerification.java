/*
 * Abstract base for verification data; subclasses construct it through the marker-taking
 * constructor, which forwards to the private one.
 */
package com.platform.usercenter.ac.biometric.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * verify data
 */
public abstract class BiometricVerification {

    private BiometricVerification() {
    }

    public BiometricVerification(DefaultConstructorMarker marker) {
        this();
    }
}
