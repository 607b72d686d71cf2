/*
 * Wraps a single network call: compute builds an id request from the stored family id and runs the
 * repository's quit call through the shared AcNetClient, returning the response unchanged.
 */
package com.jalrovik.account2;

import com.jalrovik.familyshare.FamilyShareRepository;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.task.ComputeTask;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.family.api.bean.AcFamilyShareCommFamilyIdRequest;

/**
 * Takes the user out of the family with the given id (the quit-family request).
 */
public final class FamilyInfoTask extends ComputeTask {

    /**
     * Supplies the family repository whose api creates the quit call.
     */
    public final FamilyShareViewModel repository;

    public final String familyId;

    public final AcSourceInfo sourceInfo;

    public FamilyInfoTask(FamilyShareViewModel familyShareViewModel,
                          String str, AcSourceInfo acSourceInfo) {
        repository = familyShareViewModel;
        familyId = str;
        sourceInfo = acSourceInfo;
    }

    @Override
    public final Object compute() {
        final FamilyShareRepository familyRepository = repository.familyRepository;
        // familyId is not checked here, so any handling of a null or empty id is left to the
        // request object or the server.
        AcFamilyShareCommFamilyIdRequest request = new AcFamilyShareCommFamilyIdRequest(familyId);
        return AcNetClient.AcNetClientHolder.INSTANCE.execute(familyRepository.api.quitFamily(request), sourceInfo);
    }
}
