package com.jalrovik.viewmodel;

import androidx.lifecycle.ViewModel;

import com.jalrovik.account.guidance.GuidanceService;

/**
 * Page-scoped holder of the passkey service that finishes a passkey registration with the server
 * once the system has created the credential.
 */
public final class CredentialViewModel extends ViewModel {
    public final GuidanceService guidanceService = new GuidanceService();
}
