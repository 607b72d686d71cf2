package com.jalrovik.signrule;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.repository.CreditRepository;
import com.jalrovik.repository.CreditRepositoryImpl;
import com.jalrovik.resource.Resource;
import com.platform.usercenter.credits.data.request.GetSignRuleRequest;

import javax.inject.Inject;

/**
 * The rules of the credits sign-in, as HTML text from the credits server.
 */
public class SignRuleViewModel extends ViewModel {

    private final CreditRepository repository;

    @Inject
    public SignRuleViewModel(CreditRepositoryImpl repository) {
        this.repository = repository;
    }

    public LiveData<Resource<String>> getSignRule(GetSignRuleRequest request) {
        return repository.getSignRule(request);
    }
}
