/*
 * Turns each URL key written to urlTrigger into a repository lookup and exposes the latest
 * lookup's result as urlResult.
 */
package com.platform.usercenter.viewmodel;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.jalrovik.repository.UrlRepository;
import com.jalrovik.resource.Resource;
import com.platform.usercenter.data.GetUrlResultBean;

public class GetUrlViewModel extends ViewModel {
    public MutableLiveData<String> urlTrigger;
    public LiveData<Resource<GetUrlResultBean>> urlResult;
    private final UrlRepository repository;

    GetUrlViewModel(UrlRepository repository) {
        this.repository = repository;
        this.urlTrigger = new MutableLiveData<>();
        // switchMap drops the previous lookup's LiveData whenever urlTrigger changes, so urlResult
        // follows only the newest input. No lookup runs until urlResult has an active observer.
        this.urlResult = Transformations.switchMap(
                urlTrigger,
                new Function<String, LiveData<Resource<GetUrlResultBean>>>() {
                    @Override
                    public LiveData<Resource<GetUrlResultBean>> apply(String input) {
                        return repository.getUrl(input);
                    }
                }
        );
    }

}
