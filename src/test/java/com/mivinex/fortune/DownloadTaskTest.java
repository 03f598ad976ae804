/*
 * Runs DownloadTask against an in-process HTTP server on a free local port that serves a fixed
 * 120000-byte body, then checks the saved file, the Range headers the server saw, the order of
 * listener calls and the DownloadRecord kept in DownloadInfoDao. The fields status and chunked,
 * set by each test before running, choose how the server answers: 206 with a Content-Range from
 * the requested offset, 200 with the whole body regardless of range, or a 400-or-above code with
 * no body. halfDone seeds a ".temp" file and a record as if a download had stopped halfway, while
 * fresh starts with nothing kept; both go through listened, which attaches the DAO and a recording
 * listener. Tasks are run directly on the test thread, so all effects are in place when run()
 * returns.
 */
package com.mivinex.fortune;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.mivinex.android.base.download.DownloadInfoDao;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import unnamed.DownloadListener;
import unnamed.DownloadRecord;
import unnamed.DownloadTask;

/**
 * Downloads from a local server that answers ranges, or ignores them, or fails.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    /**
     * Filled from a Random seeded with 7, so the body is the same bytes on every run.
     */
    private final byte[] body = new byte[120000];
    /**
     * The Range header of each request, in arrival order.
     */
    private final List<String> ranges = new ArrayList<>();
    /**
     * A LinkedHashSet keeps first-call order and drops repeats, so progress callbacks fired many
     * times appear once as "downloading".
     */
    private final Set<String> calls = new LinkedHashSet<>();
    /**
     * 206 is the default, a server that honours ranges.
     */
    private int status = 206;
    /**
     * When true the response is sent with length 0, which this server turns into chunked encoding
     * with no Content-Length.
     */
    private boolean chunked;
    private HttpServer server;
    private String url;
    private File dir;
    private DownloadInfoDao dao;

    @Before
    public void serveFile() throws Exception {
        new Random(7).nextBytes(body);
        // Port 0 lets the system pick a free port; a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/fortune.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            // The regex keeps the digits before the dash: "bytes=50000-" gives 50000; any other
            // status starts from byte 0.
            int from = status == 206 ? Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1")) : 0;
            if (status == 206) {
                // For a request from 50000 this reads "bytes 50000-119999/120000".
                exchange.getResponseHeaders().add("Content-Range",
                        "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            }
            // -1 means no body, 0 means chunked, otherwise the exact count, e.g. 120000 - 50000 =
            // 70000 bytes.
            exchange.sendResponseHeaders(status, status >= 400 ? -1 : chunked ? 0 : body.length - from);
            if (status < 400) {
                exchange.getResponseBody().write(body, from, body.length - from);
            }
            exchange.close();
        });
        server.start();
        // Built from the port actually bound, since it differs from run to run.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/fortune.apk";
        // A new temporary folder per test, so files from one test never meet another.
        dir = Files.createTempDirectory("download").toFile();
        dao = new DownloadInfoDao(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * A task made from the kept record, as a download list would, with half the file in ".temp".
     */
    private DownloadTask halfDone() throws Exception {
        Files.write(new File(dir, "fortune.apk.temp").toPath(), Arrays.copyOf(body, 50000));
        // Record fields: id "apk", total 120000, completed 50000, URL, folder with a trailing
        // slash, file name and status 4, the status the failure test also expects after an error.
        dao.save(new DownloadRecord("apk", body.length, 50000, url, dir.getPath() + "/", "fortune.apk", 4));
        // Reading the record back through findById builds the task from what was stored, not from
        // the object just saved.
        return listened(DownloadTask.fromRecord(dao.findById("apk")));
    }

    /**
     * A task that records its listener calls, with nothing kept for it yet.
     */
    private DownloadTask fresh() {
        DownloadTask task = new DownloadTask();
        task.setDownloadId("apk");
        task.setUrl(url);
        // The folder path ends with "/" as in halfDone, so the two tasks name the same files.
        task.setSaveDirPath(dir.getPath() + "/");
        task.setFileName("fortune.apk");
        return listened(task);
    }

    private DownloadTask listened(DownloadTask task) {
        task.setDao(dao);
        task.addListener(new DownloadListener() {
            public void onStart(DownloadTask entity) { calls.add("start"); }
            // The int the task passes here is recorded as "error N", which the failure tests
            // compare against.
            public void onProgress(DownloadTask entity, int errorCode) { calls.add("error " + errorCode); }
            public void onConnecting(DownloadTask entity) { calls.add("connecting"); }
            public void onDownloading(DownloadTask entity) { calls.add("downloading"); }
            public void onCancelled(DownloadTask entity) { calls.add("cancelled"); }
            public void onDeleted(DownloadTask entity) { calls.add("deleted"); }
            public void onCompleted(DownloadTask entity) { calls.add("completed"); }
        });
        return task;
    }

    @Test
    public void resumesAfterTheKeptSize() throws Exception {
        halfDone().run();

        // Exactly one request, asking for bytes from 50000 on.
        assertEquals(Arrays.asList("bytes=50000-"), ranges);
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "fortune.apk").toPath()));
        // Completion renames or removes the partial file, so no ".temp" remains.
        assertFalse(new File(dir, "fortune.apk.temp").exists());
        assertEquals(Arrays.asList("start", "connecting", "downloading", "completed"), new ArrayList<>(calls));
        assertEquals(5, dao.findById("apk").getStatus());
        assertEquals(body.length, dao.findById("apk").getCompletedSize());
    }

    @Test
    public void serverWithoutRangesStartsOver() throws Exception {
        // A 200 answer sends all 120000 bytes from the start; the file matching body shows the
        // task dropped the 50000 kept bytes instead of appending, which would have made 170000.
        status = 200;
        halfDone().run();

        assertArrayEquals(body, Files.readAllBytes(new File(dir, "fortune.apk").toPath()));
        assertEquals(5, dao.findById("apk").getStatus());
    }

    @Test
    public void failedRequestKeepsTheProgressForLater() throws Exception {
        status = 500;
        DownloadTask task = halfDone();
        task.run();

        // No "downloading": the task stops after connecting and reports -2.
        assertEquals(Arrays.asList("start", "connecting", "error -2"), new ArrayList<>(calls));
        assertEquals(4, task.getStatus());
        // The kept 50000 bytes stay recorded so a later run can resume from them.
        assertEquals(50000, dao.findById("apk").getCompletedSize());
        assertFalse(new File(dir, "fortune.apk").exists());

        // The same task object is run again; both requests asking from 50000 show the failed run
        // kept its offset.
        status = 206;
        task.run();
        assertEquals(Arrays.asList("bytes=50000-", "bytes=50000-"), ranges);
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "fortune.apk").toPath()));
    }

    @Test
    public void finishedFileIsNotFetchedAgain() throws Exception {
        // A complete file is already in place, so the task finishes without any request.
        Files.write(new File(dir, "fortune.apk").toPath(), body);
        halfDone().run();

        assertEquals(0, ranges.size());
        assertEquals(Arrays.asList("start", "completed"), new ArrayList<>(calls));
        assertEquals(body.length, dao.findById("apk").getCompletedSize());
    }

    @Test
    public void fullTempFileBecomesTheFile() throws Exception {
        DownloadTask task = halfDone();
        // The temp file is overwritten with the whole body after the task was built, while the
        // record still says 50000; the task still makes no request and moves it into place.
        Files.write(new File(dir, "fortune.apk.temp").toPath(), body);
        task.run();

        assertEquals(0, ranges.size());
        assertEquals(Arrays.asList("start", "completed"), new ArrayList<>(calls));
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "fortune.apk").toPath()));
        assertFalse(new File(dir, "fortune.apk.temp").exists());
    }

    @Test
    public void bodyOfUnknownLengthIsDownloadedWhole() throws Exception {
        status = 200;
        // With no length announced, the total size can only come from the bytes received, 120000.
        chunked = true;
        fresh().run();

        assertArrayEquals(body, Files.readAllBytes(new File(dir, "fortune.apk").toPath()));
        assertEquals(Arrays.asList("start", "connecting", "downloading", "completed"), new ArrayList<>(calls));
        assertEquals(5, dao.findById("apk").getStatus());
        assertEquals(body.length, dao.findById("apk").getTotalSize());
    }

    @Test
    public void tempFileThatCannotBeOpenedIsReported() throws Exception {
        // A folder at the temp file's path cannot be opened as a file, so the task reports -1
        // before connecting.
        new File(dir, "fortune.apk.temp").mkdir();
        fresh().run();

        assertEquals(Arrays.asList("start", "error -1"), new ArrayList<>(calls));
        assertEquals(4, dao.findById("apk").getStatus());
    }
}
