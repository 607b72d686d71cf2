package com.platform.account.passkey.api.beans;

public class AcPasskeyAuthResponse {
}
