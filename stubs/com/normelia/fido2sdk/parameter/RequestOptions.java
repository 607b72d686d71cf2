// Stand-in (not served by any registry) for a request parameter type of the FIDO2 SDK whose engine the tree carries
// (com.normelia.fido2sdk.Fido2Sdk, com.jalrovik.fido.*): what every kind of request (registration, sign-in, delete,
// query) is, so that the SDK can tell them apart.
package com.normelia.fido2sdk.parameter;

public interface RequestOptions {
}
