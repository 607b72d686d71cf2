// Stand-in for the vendor push SDK's pass-through message service used below Android Q (not served by any registry).
// It behaves as DataMessageCallbackService: this host has no push service, so nothing starts it with a message.
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
