package com.jalrovik.account;

import com.jalrovik.logout.OldLogoutDataSource;
import com.jalrovik.viewmodel.BaseViewModel;

public final class AcOldLogoutRepository extends BaseViewModel {

    public final OldLogoutDataSource api = new OldLogoutDataSource();

    public AcOldLogoutRepository() {
    }
}
