/*
 * Loads and holds one fortune for a period category and constellation. loadFortune fetches a JSON
 * string through ApiClient, and parseFortune turns it into a FortuneInfo on the way. The result is
 * posted to fortuneData, which ConstellationFragment observes. formatDateRange builds the
 * displayed date from the category alone, not from the response. fortuneData is the only state
 * kept, and each successful load replaces it.
 */
package com.mivinex.fortune.constellation;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.DateUtils;
import unnamed.FortuneInfo;

public class ConstellationViewModel extends ViewModel {

    /**
     * Starts empty and is set only by loadFortune's onNext, which never receives null.
     */
    private MutableLiveData<FortuneInfo> fortuneData = new MutableLiveData<>();

    /**
     * Maps the category to a date label: 0 is today, 1 tomorrow, 2 this week, 3 next week, and 4
     * and 5 this month. A range is joined as start + "-" + end, and any other category returns an
     * empty string.
     */
    private String formatDateRange(int category) {
        String date = "";
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. This
        // code is reached from the map step, which runs before observeOn switches to the main
        // thread.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        switch (category) {
            case 0:
                date = simpleDateFormat.format(DateUtils.getToday());
                break;
            case 1:
                date = simpleDateFormat.format(DateUtils.getTomorrow());
                break;
            case 2:
                Date start = DateUtils.getWeekStart();
                Date end = DateUtils.getWeekEnd();
                String startStr = simpleDateFormat.format(start);
                String endStr = simpleDateFormat.format(end);
                date = startStr + "-" + endStr;
                break;
            case 3:
                start = DateUtils.getNextWeekStart();
                end = DateUtils.getNextWeekEnd();

                startStr = simpleDateFormat.format(start);
                endStr = simpleDateFormat.format(end);
                date = startStr + "-" + endStr;
                break;
            case 4:
            case 5:
                start = DateUtils.getMonthStart();
                end = DateUtils.getMonthEnd();

                startStr = simpleDateFormat.format(start);
                endStr = simpleDateFormat.format(end);
                date = startStr + "-" + endStr;
                break;
        }
        return date;
    }

    /**
     * Expects {"data":{"ul":[{"label","value"}...],"cont":[...]}}. ul items become the overall
     * list and cont items the lucky list, in array order. Returns null when ul is missing or
     * empty, even if cont has items. It also returns null when anything throws, such as a missing
     * data object or an array element that isn't an object.
     */
    private FortuneInfo parseFortune(final int category, String json) {
        FortuneInfo fortune = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject dataJsonObj = jsonObject.optJSONObject("data");
            JSONArray ulArray = dataJsonObj.optJSONArray("ul");
            JSONArray contArray = dataJsonObj.optJSONArray("cont");

            List<FortuneInfo.Item> overallList = new ArrayList<>();
            List<FortuneInfo.Item> luckyList = new ArrayList<>();

            if (ulArray != null) {
                for (int i = 0; i < ulArray.length(); i++) {
                    JSONObject item = ulArray.optJSONObject(i);
                    // Missing label or value keys become empty strings instead of failing the
                    // parse.
                    String label = item.optString("label", "");
                    String value = item.optString("value", "");
                    FortuneInfo.Item fortuneItem = new FortuneInfo.Item();
                    fortuneItem.setLabel(label);
                    fortuneItem.setValue(value);
                    overallList.add(fortuneItem);
                }
            }
            if (contArray != null) {
                for (int i = 0; i < contArray.length(); i++) {
                    JSONObject item = contArray.optJSONObject(i);
                    String label = item.optString("label", "");
                    String value = item.optString("value", "");
                    FortuneInfo.Item fortuneItem = new FortuneInfo.Item();
                    fortuneItem.setLabel(label);
                    fortuneItem.setValue(value);
                    luckyList.add(fortuneItem);
                }
            }
            // This check is what guarantees the fragment a non-empty overall list.
            if (overallList.size() > 0) {
                fortune = new FortuneInfo();
                String date = formatDateRange(category);
                fortune.setDate(date);
                fortune.setOverallList(overallList);
                fortune.setLuckyList(luckyList);
            }
        } catch (Exception e) {

        }
        return fortune;
    }

    public MutableLiveData<FortuneInfo> getFortuneData() {
        return fortuneData;
    }

    /**
     * Each call subscribes anew. If calls overlap, their results are posted in the order they
     * arrive, and the last one stays.
     */
    public void loadFortune(final int category, String constellation) {
        ApiClient.getApiService()
                .getFortune(category, constellation)
                .map(new Function<String, FortuneInfo>() {
                    @Override
                    public FortuneInfo apply(String json) throws Exception {
                        return parseFortune(category, json);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FortuneInfo>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(FortuneInfo fortune) {
                        // postValue hands the value to the main thread. If several values are
                        // posted before it runs, observers see only the last.
                        fortuneData.postValue(fortune);
                    }

                    // Request and parse failures, including a null parse result, end here.
                    // fortuneData stays as it was, so the fragment keeps its earlier content.
                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
