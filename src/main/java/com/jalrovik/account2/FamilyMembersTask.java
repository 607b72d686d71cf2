/*
 * Fetches the family member list through the view model's family repository API. The AcNetClient
 * response is returned unchanged and tagged with the stored source info.
 */
package com.jalrovik.account2;

import com.jalrovik.net.AcNetClient;
import com.jalrovik.task.ComputeTask;
import com.platform.account.base.data.AcSourceInfo;

public final class FamilyMembersTask extends ComputeTask {

    public final FamilyShareViewModel repository;

    public final AcSourceInfo sourceInfo;

    public FamilyMembersTask(FamilyShareViewModel familyShareViewModel,
                             AcSourceInfo acSourceInfo) {
        repository = familyShareViewModel;
        sourceInfo = acSourceInfo;
    }

    @Override
    public final Object compute() {
        return AcNetClient.AcNetClientHolder.INSTANCE.execute(repository.familyRepository.api.getMemberList(), sourceInfo);
    }
}
