package com.jalrovik.logout;

import com.jalrovik.repository.LogoutRepository;

import javax.inject.Inject;

/**
 * Signs an account out on this device: its row is removed from the local account storage.
 */
public class LogoutManager {

    private final LogoutRepository repository;

    @Inject
    public LogoutManager(LogoutRepository repository) {
        this.repository = repository;
    }

    /** Removes the local account of the given ssoid. */
    public void logout(String ssoid) {
        repository.deleteAccount(ssoid);
    }
}
