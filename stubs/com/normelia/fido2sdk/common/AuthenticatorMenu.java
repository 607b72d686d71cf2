// Stand-in for com.normelia.fido2sdk.common.AuthenticatorMenu of the Normelia FIDO2 SDK (not in any
// registry): the authenticator kinds a device service may report, by index. Only the passkey
// entry is known here.
package com.normelia.fido2sdk.common;

import com.normelia.fido2sdk.Authenticator;

public enum AuthenticatorMenu {
    PASSKEYS(0, "50", Authenticator.UVM.NULL, Authenticator.SecurityLevel.NULL);

    public final int index;
    public final String authType;
    public final Authenticator.UVM uvm;
    public final Authenticator.SecurityLevel securityLevel;

    AuthenticatorMenu(int index, String authType, Authenticator.UVM uvm, Authenticator.SecurityLevel securityLevel) {
        this.index = index;
        this.authType = authType;
        this.uvm = uvm;
        this.securityLevel = securityLevel;
    }

    public static AuthenticatorMenu fromIndex(int index) {
        for (AuthenticatorMenu menu : values()) {
            if (menu.index == index) {
                return menu;
            }
        }
        return null;
    }
}
