/*
 * Authenticator for the platform, passing package name, version, verification mode, security level
 * and platform unchanged to the base class.
 */
package com.jalrovik.fido;

import com.normelia.fido2sdk.Authenticator;

/**
 * Platform authenticator
 */
public final class PlatformAuthenticator extends Authenticator {
    public PlatformAuthenticator(final String pkgName, final String pkgVer, final UVM uvmMode, final SecurityLevel secLevel, final Platform platform) {
        super(pkgName, pkgVer, uvmMode, secLevel, platform);
    }

}
