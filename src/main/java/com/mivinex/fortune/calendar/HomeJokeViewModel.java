/*
 * Fetches a joke for the home screen and publishes it through LiveData. loadJoke subscribes to
 * ApiService.getJoke, parses the body's "data" object into a JokeItem and posts it. A body that
 * fails to parse and a failed request both post null, so observers of getJoke must handle null.
 */
package com.mivinex.fortune.calendar;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import unnamed.ApiClient;
import unnamed.JokeItem;

/**
 * Loads the home screen's joke from the API server; a failed load gives null.
 */
public class HomeJokeViewModel extends ViewModel {
    /**
     * The value lives as long as the ViewModel, so a screen recreated after rotation sees the last
     * joke without loading it again.
     */
    private final MutableLiveData<JokeItem> joke = new MutableLiveData<>();

    public LiveData<JokeItem> getJoke() {
        return joke;
    }

    public void loadJoke() {
        ApiClient.getApiService().getJoke().subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String body) {
                try {
                    // postValue is used instead of setValue because this callback may run off the
                    // main thread.
                    joke.postValue(new JokeItem(new JSONObject(body).getJSONObject("data")));
                } catch (Exception e) {
                    // Any exception from the JSON parsing or from building the JokeItem ends up
                    // here.
                    joke.postValue(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                joke.postValue(null);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
