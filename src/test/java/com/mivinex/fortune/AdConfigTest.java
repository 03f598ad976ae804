/*
 * Robolectric tests of the ad config flow. Each test serves its own config file, reloads it
 * through AdManager and waits for the stored ad status. It then checks the ad lists, the splash
 * switch and the news source. One test checks how an ad click is opened and recorded.
 */
package com.mivinex.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.AdClickHandler;
import unnamed.AdItem;
import unnamed.AdManager;
import unnamed.AdStatusStore;
import unnamed.NewsConfig;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    private final AdManager ads = AdManager.getInstance();

    @Before
    public void awaitStartupConfig() throws Exception {
        TestSupport.awaitStartupConfig();
    }

    private void load(int expectedStatus) throws Exception {
        TestSupport.finishRequests();
        // The status is reset to -1, which neither expected status takes, so the wait below cannot
        // pass on the value left by an earlier load.
        AdStatusStore.setStatus(-1);
        ads.loadAdConfig();
        TestSupport.waitFor(() -> AdStatusStore.getStatus() == expectedStatus);
    }

    @Test
    public void configFillsEveryAdPlace() throws Exception {
        // With the server's own config, ads are on, every ad place gets its items, and the news
        // source comes from the config.
        load(1);
        assertTrue(ads.isSplashEnabled());
        assertEquals("hot", NewsConfig.newsSource);
        List<AdItem> banners = ads.getBannerList().getValue();
        assertEquals(2, banners.size());
        assertEquals("顶部横幅一", banners.get(0).getName());
        assertEquals("https://www.example.com/ad/5", banners.get(0).getUrl());
        assertEquals(1, ads.getSplashList().getValue().size());
        assertEquals(1, ads.getFloatTopList().getValue().size());
        assertEquals(1, ads.getFloatCalendarList().getValue().size());
        assertEquals(2, ads.getNotifyList().getValue().size());
        assertEquals(1, ads.getHomeRecList().getValue().size());
        assertEquals(2, ads.getNewsTopList().getValue().size());
    }

    @Test
    public void itemsWithoutPictureOrOfOtherTypeAreLeftOut() throws Exception {
        // Of the three banners, only id 1 has both a picture and type "url". Id 2 has no picture
        // and id 3 has type "app", so both are dropped. No splash list is given, so that list
        // comes out empty.
        TestSupport.serve("ad-config.json", "{\"ver\":\"1.0.0\",\"data\":[{\"channel\":\"official\",\"splash\":1}],"
                + "\"banner\":[{\"id\":\"1\",\"type\":\"url\",\"pic\":\"p\"},{\"id\":\"2\",\"type\":\"url\"},"
                + "{\"id\":\"3\",\"type\":\"app\",\"pic\":\"p\"}]}");
        load(1);
        assertEquals(1, ads.getBannerList().getValue().size());
        assertEquals("1", ads.getBannerList().getValue().get(0).getId());
        assertTrue(ads.getSplashList().getValue().isEmpty());
    }

    @Test
    public void adsSwitchedOffForThisChannelEmptyTheLists() throws Exception {
        // Loading an ads-on config first makes the switch to 0 visible. The "other" channel entry
        // is ignored; the "official" channel has splash 0, so ads go off, yet newssrc is still
        // applied.
        load(1);
        TestSupport.serve("ad-config.json", "{\"ver\":\"1.0.0\",\"newssrc\":\"cold\","
                + "\"data\":[{\"channel\":\"other\",\"splash\":1},{\"channel\":\"official\",\"splash\":0}]}");
        load(0);
        assertFalse(ads.isSplashEnabled());
        assertEquals("cold", NewsConfig.newsSource);
        assertTrue(ads.getBannerList().getValue().isEmpty());
    }

    @Test
    public void configOlderThanTheAppEnablesAdsWithoutChannelCheck() throws Exception {
        // Config version 0.9 is older than the app, so ads are enabled even though the channel
        // entry says splash 0.
        TestSupport.serve("ad-config.json", "{\"ver\":\"0.9\",\"data\":[{\"channel\":\"official\",\"splash\":0}]}");
        load(1);
        assertTrue(ads.isSplashEnabled());
    }

    @Test
    public void versionsCompareAsNumbers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app is at 9.0 and the config at 10.0. As text, "10.0" would sort below "9.0"; as
        // numbers the config is newer, so the channel's splash 0 applies and the status ends at 0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "9.0";
        TestSupport.serve("ad-config.json", "{\"ver\":\"10.0\",\"data\":[{\"channel\":\"official\",\"splash\":0}]}");
        load(0);
        assertFalse(ads.isSplashEnabled());
    }

    @Test
    public void failedRequestAndBadJsonEmptyTheListsAndStoreOff() throws Exception {
        load(1);
        // Serving null for the file makes the config request fail. After that, every list is empty
        // and status 0 is stored.
        TestSupport.serve("ad-config.json", null);
        load(0);
        assertFalse(ads.isSplashEnabled());
        assertTrue(ads.getSplashList().getValue().isEmpty());
        assertTrue(ads.getNotifyList().getValue().isEmpty());
        assertTrue(ads.getHomeRecList().getValue().isEmpty());
        assertTrue(ads.getFloatCalendarList().getValue().isEmpty());
        // Clearing the property points the server back at its own data, so ads come on again
        // before the bad JSON case.
        System.clearProperty("api.data.dir");
        load(1);
        TestSupport.serve("ad-config.json", "not json");
        load(0);
        assertTrue(ads.getNewsTopList().getValue().isEmpty());
    }

    @Test
    public void clickOpensTheLinkAndIsRecorded() {
        Application app = RuntimeEnvironment.getApplication();
        // Type "url" opens the link with ACTION_VIEW and stores a clicked flag under "ad_click_"
        // plus the url in the "ad_config" preferences.
        AdClickHandler.open(app, "url", "https://www.example.com/ad/5");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.example.com/ad/5", intent.getDataString());
        assertTrue(app.getSharedPreferences("ad_config", Context.MODE_PRIVATE)
                .getBoolean("ad_click_https://www.example.com/ad/5", false));
        // Here the type is taken as the intent action, so this click dials a tel: link.
        AdClickHandler.open(app, Intent.ACTION_DIAL, "tel:10086");
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());
    }
}
