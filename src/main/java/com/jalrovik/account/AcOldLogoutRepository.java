package com.jalrovik.account;

import com.jalrovik.logout.OldLogoutDataSource;
import androidx.lifecycle.ViewModel;

public final class AcOldLogoutRepository extends ViewModel {

    public final OldLogoutDataSource api = new OldLogoutDataSource();

    public AcOldLogoutRepository() {
    }
}
