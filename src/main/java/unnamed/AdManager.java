/*
 * Loads the remote ad configuration and exposes it as ten per-slot LiveData lists of AdItem for UI
 * code to observe. loadAdConfig requests the config and, on the main thread, decides from the
 * server version and this build's channel whether ads are enabled. When they are, each slot's JSON
 * array goes through its own parser, which keeps only items with a picture and type "url" and
 * posts the list. When ads are off or the response fails, every list is posted empty and
 * AdStatusStore is set to 0. The single instance also reloads the config after a switch to WiFi
 * while a non-splash activity is on top.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.mivinex.android.base.netstatus.NetStateReceiver;
import com.mivinex.fortune.splash.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告信息管理类
 */
public class AdManager {
    private static volatile AdManager instance;

    /**
     * One shared zero-capacity list, posted to every slot when ads are cleared or disabled. All
     * observers receive this same instance, so they must not add to it.
     */
    private static List<AdItem> emptyList = new ArrayList<>(0);

    private Application application;
    /**
     * False until a response enables ads. It is set from the matching channel entry in
     * loadAdConfig, forced true for older server versions, and reset by clearAds and onError.
     */
    private boolean splashEnabled;
    /**
     * One LiveData per ad slot, each fed only through postValue, which hands the value to the main
     * thread. If several posts arrive before that thread runs, observers see only the last one.
     */
    private MutableLiveData<List<AdItem>> splashList = new MutableLiveData<>();
    private MutableLiveData<List<AdItem>> menuList = new MutableLiveData<>();
    private MutableLiveData<List<AdItem>> floatTopList = new MutableLiveData<>();
    private MutableLiveData<List<AdItem>> floatCalendarList = new MutableLiveData<>();
    private MutableLiveData<List<AdItem>> notifyList = new MutableLiveData<>();
    private MutableLiveData<List<AdItem>> bannerList = new MutableLiveData<>();
    private MutableLiveData<List<AdItem>> floatLightList = new MutableLiveData<>();
    private MutableLiveData<List<AdItem>> floatRecList = new MutableLiveData<>();
    private MutableLiveData<List<AdItem>> newsTopList = new MutableLiveData<>();
    private MutableLiveData<List<AdItem>> homeRecList = new MutableLiveData<>();
    /**
     * Initialized with the fields, so it already exists when the constructor registers it.
     */
    private NetworkListener networkListener = new NetworkListener();

    /**
     * Lazy singleton with a double-checked lock; the field is volatile so that no thread sees a
     * partly constructed instance.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    // The Application supplied to this first call is kept for the life of the
                    // singleton.
                    instance = new AdManager(Initializer.getApplication());
                }
            }
        }
        return instance;
    }

    private AdManager(Application application) {
        this.application = application;
        // Registration happens once, because the constructor only runs for the single instance.
        // From then on, WiFi changes can trigger loadAdConfig.
        NetStateReceiver.registerObserver(networkListener);
    }


    /**
     * Builds a new list from the array and posts it to newsTopList; a null array gives an empty
     * list. Non-object entries are skipped and missing fields read as empty strings. An item is
     * kept only if pic is non-empty and type is exactly "url". For example,
     * [{"type":"url","pic":"a.png"},{"type":"app","pic":"b.png"},7] posts one item.
     */
    private void parseNewsTopAds(JSONArray dataArray) {
        List<AdItem> items = new ArrayList<>();
        for (int i = 0; dataArray != null && i < dataArray.length(); i++) {
            JSONObject object = dataArray.optJSONObject(i);
            if (null == object) {
                continue;
            }
            AdItem item = new AdItem();
            item.setId(object.optString("id"));
            item.setName(object.optString("name"));
            item.setType(object.optString("type"));
            item.setUrl(object.optString("url"));
            item.setPic(object.optString("pic"));
            if (!TextUtils.isEmpty(item.getPic()) && "url".equals(item.getType())) {
                items.add(item);
            }
        }
        newsTopList.postValue(items);
    }

    /**
     * Same filtering as parseNewsTopAds; the kept items are posted to floatRecList.
     */
    private void parseFloatRecAds(JSONArray dataArray) {
        List<AdItem> items = new ArrayList<>();
        for (int i = 0; dataArray != null && i < dataArray.length(); i++) {
            JSONObject object = dataArray.optJSONObject(i);
            if (null == object) {
                continue;
            }
            AdItem item = new AdItem();
            item.setId(object.optString("id"));
            item.setName(object.optString("name"));
            item.setType(object.optString("type"));
            item.setUrl(object.optString("url"));
            item.setPic(object.optString("pic"));
            if (!TextUtils.isEmpty(item.getPic()) && "url".equals(item.getType())) {
                items.add(item);
            }
        }
        floatRecList.postValue(items);
    }

    /**
     * Same filtering, but this parser also copies "icon". The icon plays no part in whether an
     * item is kept.
     */
    private void parseFloatLightAds(JSONArray dataArray) {
        List<AdItem> items = new ArrayList<>();
        for (int i = 0; dataArray != null && i < dataArray.length(); i++) {
            JSONObject object = dataArray.optJSONObject(i);
            if (null == object) {
                continue;
            }
            AdItem item = new AdItem();
            item.setId(object.optString("id"));
            item.setName(object.optString("name"));
            item.setType(object.optString("type"));
            item.setUrl(object.optString("url"));
            item.setPic(object.optString("pic"));
            item.setIcon(object.optString("icon"));
            if (!TextUtils.isEmpty(item.getPic()) && "url".equals(item.getType())) {
                items.add(item);
            }
        }
        floatLightList.postValue(items);
    }


    /**
     * Same filtering; the result is posted to bannerList.
     */
    private void parseBannerAds(JSONArray dataArray) {
        List<AdItem> items = new ArrayList<>();
        for (int i = 0; dataArray != null && i < dataArray.length(); i++) {
            JSONObject object = dataArray.optJSONObject(i);
            if (null == object) {
                continue;
            }
            AdItem item = new AdItem();
            item.setId(object.optString("id"));
            item.setName(object.optString("name"));
            item.setType(object.optString("type"));
            item.setUrl(object.optString("url"));
            item.setPic(object.optString("pic"));
            if (!TextUtils.isEmpty(item.getPic()) && "url".equals(item.getType())) {
                items.add(item);
            }
        }
        bannerList.postValue(items);
    }

    /**
     * Same filtering; the result is posted to homeRecList.
     */
    private void parseHomeRecAds(JSONArray dataArray) {
        List<AdItem> items = new ArrayList<>();
        for (int i = 0; dataArray != null && i < dataArray.length(); i++) {
            JSONObject object = dataArray.optJSONObject(i);
            if (null == object) {
                continue;
            }
            AdItem item = new AdItem();
            item.setId(object.optString("id"));
            item.setName(object.optString("name"));
            item.setType(object.optString("type"));
            item.setUrl(object.optString("url"));
            item.setPic(object.optString("pic"));
            if (!TextUtils.isEmpty(item.getPic()) && "url".equals(item.getType())) {
                items.add(item);
            }
        }
        homeRecList.postValue(items);
    }

    /**
     * Same filtering; the result is posted to notifyList.
     */
    private void parseNotifyAds(JSONArray dataArray) {
        List<AdItem> items = new ArrayList<>();
        for (int i = 0; dataArray != null && i < dataArray.length(); i++) {
            JSONObject object = dataArray.optJSONObject(i);
            if (null == object) {
                continue;
            }
            AdItem item = new AdItem();
            item.setId(object.optString("id"));
            item.setName(object.optString("name"));
            item.setType(object.optString("type"));
            item.setUrl(object.optString("url"));
            item.setPic(object.optString("pic"));
            if (!TextUtils.isEmpty(item.getPic()) && "url".equals(item.getType())) {
                items.add(item);
            }
        }
        notifyList.postValue(items);
    }

    /**
     * Same filtering; the result is posted to floatTopList.
     */
    private void parseFloatTopAds(JSONArray dataArray) {
        List<AdItem> items = new ArrayList<>();
        for (int i = 0; dataArray != null && i < dataArray.length(); i++) {
            JSONObject object = dataArray.optJSONObject(i);
            if (null == object) {
                continue;
            }
            AdItem item = new AdItem();
            item.setId(object.optString("id"));
            item.setName(object.optString("name"));
            item.setType(object.optString("type"));
            item.setUrl(object.optString("url"));
            item.setPic(object.optString("pic"));
            if (!TextUtils.isEmpty(item.getPic()) && "url".equals(item.getType())) {
                items.add(item);
            }
        }
        floatTopList.postValue(items);
    }

    /**
     * Same filtering; the result is posted to floatCalendarList.
     */
    private void parseFloatCalendarAds(JSONArray dataArray) {
        List<AdItem> items = new ArrayList<>();
        for (int i = 0; dataArray != null && i < dataArray.length(); i++) {
            JSONObject object = dataArray.optJSONObject(i);
            if (null == object) {
                continue;
            }
            AdItem item = new AdItem();
            item.setId(object.optString("id"));
            item.setName(object.optString("name"));
            item.setType(object.optString("type"));
            item.setUrl(object.optString("url"));
            item.setPic(object.optString("pic"));
            if (!TextUtils.isEmpty(item.getPic()) && "url".equals(item.getType())) {
                items.add(item);
            }
        }
        floatCalendarList.postValue(items);
    }

    /**
     * Copies "icon" as well, but the keep rule still looks only at pic and type.
     */
    private void parseMenuAds(JSONArray dataArray) {
        List<AdItem> items = new ArrayList<>();
        for (int i = 0; dataArray != null && i < dataArray.length(); i++) {
            JSONObject object = dataArray.optJSONObject(i);
            if (null == object) {
                continue;
            }
            AdItem item = new AdItem();
            item.setId(object.optString("id"));
            item.setName(object.optString("name"));
            item.setType(object.optString("type"));
            item.setUrl(object.optString("url"));
            item.setIcon(object.optString("icon"));
            item.setPic(object.optString("pic"));
            if (!TextUtils.isEmpty(item.getPic()) && "url".equals(item.getType())) {
                items.add(item);
            }
        }
        menuList.postValue(items);
    }

    /**
     * Same filtering; it is reached only after splashEnabled has been set true.
     */
    private void parseSplashAds(JSONArray dataArray) {
        List<AdItem> items = new ArrayList<>();
        for (int i = 0; dataArray != null && i < dataArray.length(); i++) {
            JSONObject object = dataArray.optJSONObject(i);
            if (null == object) {
                continue;
            }
            AdItem item = new AdItem();
            item.setId(object.optString("id"));
            item.setName(object.optString("name"));
            item.setType(object.optString("type"));
            item.setUrl(object.optString("url"));
            item.setPic(object.optString("pic"));
            if (!TextUtils.isEmpty(item.getPic()) && "url".equals(item.getType())) {
                items.add(item);
            }
        }
        splashList.postValue(items);
    }

    /**
     * The same container is returned every time, so an observer registered once sees every later
     * reload or clear.
     */
    public MutableLiveData<List<AdItem>> getSplashList() {
        return splashList;
    }

    public MutableLiveData<List<AdItem>> getNotifyList() {
        return notifyList;
    }

    public MutableLiveData<List<AdItem>> getFloatTopList() {
        return floatTopList;
    }

    public MutableLiveData<List<AdItem>> getFloatCalendarList() {
        return floatCalendarList;
    }

    public MutableLiveData<List<AdItem>> getBannerList() {
        return bannerList;
    }

    public MutableLiveData<List<AdItem>> getNewsTopList() {
        return newsTopList;
    }

    public MutableLiveData<List<AdItem>> getHomeRecList() {
        return homeRecList;
    }

    /**
     * Non-static inner class, so the callback can reach this manager's loadAdConfig.
     */
    class NetworkListener extends EventHub {
        /**
         * Constructed only through the networkListener field.
         */
        private NetworkListener() {
        }

        /**
         * 网络连接监听
         */
        @Override
        public void onNetworkChanged(ActivityDelegate.ActivityDelegateOption networkType) {
            super.onNetworkChanged(networkType);
            // Only a change to WIFI reloads; every other network type is ignored here.
            if (networkType == ActivityDelegate.ActivityDelegateOption.WIFI) {
                Activity activity = ActivityTracker.getTopActivity();
                // No reload happens when no activity is tracked or when SplashActivity itself is
                // on top. The class is compared with ==, so subclasses of SplashActivity do not
                // count.
                if (activity == null || activity.getClass() == SplashActivity.class) {
                    return;
                }
                loadAdConfig();
            }
        }
    }

    /**
     * False before the first response. Afterwards it reflects the last handled response, clear or
     * failure.
     */
    public boolean isSplashEnabled() {
        return splashEnabled;
    }

    /**
     * 将所有广告清空
     */
    public void clearAds() {
        // Resets only the flag and the lists. AdStatusStore and Stats keep their last values,
        // unlike the disabled path in loadAdConfig.
        splashEnabled = false;
        splashList.postValue(emptyList);
        menuList.postValue(emptyList);
        floatTopList.postValue(emptyList);
        bannerList.postValue(emptyList);
        floatLightList.postValue(emptyList);
        floatRecList.postValue(emptyList);
        newsTopList.postValue(emptyList);

        notifyList.postValue(emptyList);
        homeRecList.postValue(emptyList);
        floatCalendarList.postValue(emptyList);
    }

    /**
     * Compares dotted versions part by part as numbers; a missing or non-numeric part counts as 0.
     */
    private static int compareVersions(String left, String right) {
        // split takes a regex, hence the escaped dot. For example, "1.2" vs "1.10" compares 2 with
        // 10 and returns a negative result.
        String[] leftParts = left.split("\\.");
        String[] rightParts = right.split("\\.");
        // Runs to the longer length, so "1.0" vs "1.0.0" gives 0 and "1.0.1" vs "1.0" gives a
        // positive result.
        for (int i = 0; i < Math.max(leftParts.length, rightParts.length); i++) {
            int result = Long.compare(versionPart(leftParts, i), versionPart(rightParts, i));
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    /**
     * For example, the part "1-beta" fails parseLong and counts as 0, so "1.1-beta" equals "1.0".
     * An empty string, as from a missing "ver", also counts as 0.
     */
    private static long versionPart(String[] parts, int index) {
        try {
            return index < parts.length ? Long.parseLong(parts[index]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Starts one request per call with no de-duplication. Overlapping loads, such as a WiFi change
     * during an earlier load, each post results, and the later response overwrites the earlier
     * one.
     */
    public void loadAdConfig() {
        // A new ApiService proxy is obtained on each call. observeOn moves the callbacks to the
        // main thread, where splashEnabled is read and written.
        ApiClient.getApiService().getAdConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    // Not an Observer method; onNext forwards each response string here.
                    public void handleResponse(String result) {
                        try {
                            // Only this constructor can throw JSONException in this block, since
                            // every later read uses opt methods that return defaults instead.
                            JSONObject jsonObject = new JSONObject(result);
                            String version = jsonObject.optString("ver");
                            jsonObject.optString("3rdAd");
                            // Set before the version check, so the news source updates even when
                            // ads end up disabled. A missing key stores an empty string.
                            NewsConfig.newsSource = jsonObject.optString("newssrc");

                            // Compared part by part as numbers, so "10.0" is newer than "9.0".
                            if (compareVersions(version, VersionUtils.getVersionName()) >= 0) {
                                JSONArray dataArray = jsonObject.optJSONArray("data");
                                // Finds the first entry whose "channel" equals this build's
                                // channel and enables ads only if its "splash" is 1. If no entry
                                // matches, or "data" is absent, splashEnabled keeps its value from
                                // the previous load.
                                for (int i = 0; dataArray != null && i < dataArray.length(); i++) {
                                    JSONObject object = dataArray.optJSONObject(i);
                                    if (object != null) {
                                        String channel = ChannelUtils.getChannel();
                                        if (channel.equals(object.optString("channel"))) {
                                            int status = object.optInt("splash");
                                            splashEnabled = status == 1;
                                            break;
                                        }
                                    }
                                }
                            } else {
                                // The server version is older than the app's. For example, a
                                // missing "ver" reads as "", whose single part counts as 0, so
                                // against "2.1" ads are enabled without any channel check.
                                splashEnabled = true;
                            }

                            // Stats learns the final flag before any list is posted or cleared.
                            // The request-failure path through onError does not update it.
                            Stats.setAdEnabled(splashEnabled);
                            // Each slot reads its own top-level key. A missing key yields null,
                            // and that slot is posted an empty list.
                            if (splashEnabled) {
                                JSONArray splashArray = jsonObject.optJSONArray("splashs");
                                parseSplashAds(splashArray);

                                JSONArray menuArray = jsonObject.optJSONArray("menu");
                                parseMenuAds(menuArray);

                                JSONArray floatTopArray = jsonObject.optJSONArray("float_top");
                                parseFloatTopAds(floatTopArray);

                                JSONArray floatCalendarArray = jsonObject.optJSONArray("float_calendar");
                                parseFloatCalendarAds(floatCalendarArray);

                                JSONArray bannerArray = jsonObject.optJSONArray("banner");
                                parseBannerAds(bannerArray);

                                JSONArray notifyArray = jsonObject.optJSONArray("notify");
                                parseNotifyAds(notifyArray);

                                JSONArray homeRecArray = jsonObject.optJSONArray("home_rec");
                                parseHomeRecAds(homeRecArray);

                                JSONArray floatRecArray = jsonObject.optJSONArray("float_rec");
                                parseFloatRecAds(floatRecArray);

                                JSONArray floatLightArray = jsonObject.optJSONArray("float_light");
                                parseFloatLightAds(floatLightArray);

                                JSONArray newsTopArray = jsonObject.optJSONArray("news_top");
                                parseNewsTopAds(newsTopArray);
                            } else {
                                // Disabled: onError posts every list empty and sets the status to
                                // 0, which the lines below then set to 0 again.
                                onError(new IllegalAccessException("广告关闭了！"));
                            }
                            // The stored status mirrors the flag: 1 when ads are on, 0 otherwise.
                            if (splashEnabled) {
                                AdStatusStore.setStatus(1);
                            } else {
                                AdStatusStore.setStatus(0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onError(new IllegalAccessException("错误返回值！"));
                        }
                    }

                    // Reached from RxJava when the request fails and directly from handleResponse.
                    // Unlike the disabled path, a request failure leaves Stats unchanged.
                    @Override
                    public void onError(Throwable throwable) {
                        // Like clearAds: ads off and all ten lists emptied.
                        splashEnabled = false;
                        splashList.postValue(emptyList);
                        menuList.postValue(emptyList);
                        floatTopList.postValue(emptyList);
                        bannerList.postValue(emptyList);
                        floatLightList.postValue(emptyList);
                        floatRecList.postValue(emptyList);
                        newsTopList.postValue(emptyList);
                        notifyList.postValue(emptyList);
                        homeRecList.postValue(emptyList);
                        floatCalendarList.postValue(emptyList);
                        AdStatusStore.setStatus(0);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(String result) {
                        handleResponse(result);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
