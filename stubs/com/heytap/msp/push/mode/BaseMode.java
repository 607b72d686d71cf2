// Stand-in for the base of the vendor push SDK's message kinds (not served by any registry): each kind names its
// type code.
package com.heytap.msp.push.mode;

public abstract class BaseMode {

    public abstract int getType();
}
