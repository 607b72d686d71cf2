// Stand-in for the settings class of the phone maker's log SDK (com.heytap.log; not served by any registry).
// Only the callback slot type that the app's own classes implement is given here; the SDK's settings fields
// are left to the stand-in's later callers.
package com.heytap.log;

public class Settings {

    /** The type of a callback object that the app hands to the log SDK's settings. */
    public interface a_2 {
    }
}
