package com.obsadex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.karumi.dexter.DexterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import feedserver.FeedServer;

/** Test helpers: the feed stand-in, the main looper, and Dexter's permission screen. */
public final class Feeds {
    /**
     * Kept between calls so each serve stops the previous server before starting a new one.
     */
    private static FeedServer server;

    /** The feed reads made on the main thread, where Android forbids network access. */
    public static int mainThreadReads;

    /** Points the app's feed requests at the stand-in serving folder, counting those read on the main thread. */
    public static void serve(File folder) throws IOException {
        if (server != null) {
            server.stop();
        }
        server = new FeedServer(folder).start();
        // serve runs on the test thread, which Robolectric also uses as the main looper's thread,
        // so a lookup from it counts as a main thread read.
        final Thread main = Thread.currentThread();
        final List<Proxy> feedServer = Collections.singletonList(new Proxy(Proxy.Type.HTTP,
                new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort"))));
        // Reset here so the count covers only the current test's server.
        mainThreadReads = 0;
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (Thread.currentThread() == main) {
                    mainThreadReads++;
                }
                // Every URI goes to this one proxy, not only feed hosts.
                return feedServer;
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        resetDexter();
    }

    public static void serveSamples() throws IOException {
        serve(new File("stubs/feeds"));
    }

    /** A folder of feeds holding one file, host/path, with the given text. */
    public static File folderWith(String hostAndPath, String text) throws IOException {
        // A hostAndPath of "a/b.xml" writes the text to b.xml inside a new folder a under the
        // temporary directory.
        File folder = Files.createTempDirectory("feeds").toFile();
        File file = new File(folder, hostAndPath);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return folder;
    }

    /** Runs the main looper until the condition holds: AsyncTask results come back through it. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 seconds of wall time. Each round idles the looper, checks the
        // condition, then sleeps 20 ms so background threads can move on.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Answers Dexter's location request the way a person would: grants both, or denies both. */
    public static void answerLocationRequest(boolean grant) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (grant) {
            // Granting happens before Dexter's screen is built so its check finds both permissions
            // held; a denial is delivered below as a request result instead.
            shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Skips any other activities started before Dexter's screen, such as ones the screen under
        // test opened.
        while (intent != null && !DexterActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        Activity dexter = Robolectric.buildActivity(DexterActivity.class, intent).setup().get();
        if (!grant) {
            String[] permissions = {android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION};
            int[] results = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
            // Answers with the request code the screen actually used, so the result matches its
            // pending request.
            dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode,
                    permissions, results);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Drains whatever the permission flow started, so a test's next getNextStartedActivity
        // sees only screens started afterwards.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the system's permission screen
        }
    }

    /** Dexter keeps its first context in a static field; each test's application is new. */
    static void resetDexter() {
        try {
            Field instance = com.karumi.dexter.Dexter.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
