package com.mivinex.fortune;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import apiserver.ApiServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import unnamed.AdStatusStore;
import unnamed.ApiClient;

/**
 * Waits for work that goes through the network and the main looper, and serves test data.
 */
public class TestSupport {

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Clicks a view and runs what the click posts, so that the next debounced click counts.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives requests in flight a second to answer and runs what they post.
     */
    public static void settle() throws InterruptedException {
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the ad config that the app loads at its start has come.
     */
    public static void awaitStartupConfig() throws Exception {
        waitFor(() -> AdStatusStore.getStatus() == 1);
    }

    /**
     * Lets the app's requests in flight answer and runs what they post, so that none of them
     * answers after this.
     */
    public static void finishRequests() throws Exception {
        Field field = ApiClient.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        Retrofit retrofit = (Retrofit) field.get(null);
        if (retrofit != null) {
            Dispatcher dispatcher = ((OkHttpClient) retrofit.callFactory()).dispatcher();
            waitFor(() -> dispatcher.runningCallsCount() == 0);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Points the API server at a copy of its data with the given files replaced; a null content
     * removes the file, so its call fails. Requests in flight answer first, from the old data.
     */
    public static void serve(String... namesAndContents) throws Exception {
        finishRequests();
        File dir = Files.createTempDirectory("api").toFile();
        for (File file : ApiServer.DEFAULT_DATA.listFiles()) {
            Files.copy(file.toPath(), new File(dir, file.getName()).toPath());
        }
        for (int i = 0; i < namesAndContents.length; i += 2) {
            File file = new File(dir, namesAndContents[i]);
            file.delete();
            if (namesAndContents[i + 1] != null) {
                Files.write(file.toPath(), namesAndContents[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        System.setProperty("api.data.dir", dir.getPath());
    }
}
