package com.jalrovik.ticket;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.api.CloudServiceApi;
import com.platform.usercenter.data.request.TicketParam;
import com.platform.usercenter.data.request.TicketResponse;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Hands the ticket of a passed client security check to the server for the signed-in account.
 */
public class TicketRepository {

    private final CloudServiceApi api;

    @Inject
    public TicketRepository(CloudServiceApi api) {
        this.api = api;
    }

    public LiveData<TicketResponse> queryTicket(String ticketNo) {
        return Transformations.map(api.uploadTicket(new HashMap<>(), new TicketParam(ssoid(), ticketNo)),
                response -> response == null ? null : response.getBody());
    }

    private static String ssoid() {
        IAccountCoreProvider provider = ARouter.getInstance().navigation(IAccountCoreProvider.class);
        String ssoid = provider == null ? null : provider.getSSOID();
        return ssoid == null ? "" : ssoid;
    }
}
