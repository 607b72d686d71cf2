package com.jalrovik.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.repository.CreditRepository;
import com.jalrovik.repository.CreditRepositoryImpl;
import com.jalrovik.resource.Resource;
import com.platform.usercenter.credits.data.request.GetSignGiftDetailRequest;
import com.platform.usercenter.credits.data.request.GetSignGiftListRequest;
import com.platform.usercenter.credits.data.response.GetSignGiftDetailData;
import com.platform.usercenter.credits.data.response.SignGiftRecord;

import java.util.List;

import javax.inject.Inject;

/**
 * The gifts the user got from signing in: the list and one gift's detail.
 */
public class SignGiftViewModel extends ViewModel {

    private final CreditRepository repository;

    @Inject
    public SignGiftViewModel(CreditRepositoryImpl repository) {
        this.repository = repository;
    }

    public LiveData<Resource<List<SignGiftRecord>>> getSignGiftList(GetSignGiftListRequest request) {
        return repository.getSignGiftList(request);
    }

    public LiveData<Resource<GetSignGiftDetailData>> getSignGiftDetail(GetSignGiftDetailRequest request) {
        return repository.getSignGiftDetail(request);
    }
}
