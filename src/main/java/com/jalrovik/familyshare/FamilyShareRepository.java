package com.jalrovik.familyshare;

import com.jalrovik.net.AcNetClient;
import com.jalrovik.yr.FamilyShareApi;

/**
 * Holds the family-share service. The requests themselves are built and executed by the
 * family-share tasks, which call {@link #api} and hand the call to {@link AcNetClient}.
 */
public final class FamilyShareRepository {

    public final FamilyShareApi api;

    public FamilyShareRepository() {
        api = AcNetClient.Holder.INSTANCE.createService(FamilyShareApi.class);
    }
}
