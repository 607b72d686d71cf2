package com.platform.account.passkey.api.beans;

import androidx.annotation.Keep;

/**
 * Body of the key-info query for the passkey of the signed-in account. The request carries no
 * fields of its own; the access token sent with it names the account.
 */
@Keep
public class AcPasskeyInfoRequest {
}
