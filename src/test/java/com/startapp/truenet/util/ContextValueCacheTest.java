/*
 * Checks that fetching the WebView user agent returns what a WebView on this context reports, and
 * that a second fetch returns the same string without queueing work on the main thread.
 */
package com.startapp.truenet.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ContextValueCacheTest {

    @Test
    public void fetchesTheUserAgentOnTheMainThreadOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The fetch runs on a pool thread because it waits for work on the main looper, and that
        // looper only advances when this test thread idles it in the loop below.
        CompletableFuture<String> first = CompletableFuture.supplyAsync(() -> ContextValueCache.Companion.fetchValue(app));
        while (!first.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        String value = first.get();
        assertNotNull(value);
        assertEquals(new WebView(app).getSettings().getUserAgentString(), value);

        // the second call answers from the cache without posting to the main thread
        String second = CompletableFuture.supplyAsync(() -> ContextValueCache.Companion.fetchValue(app)).get(5, TimeUnit.SECONDS);
        assertSame(value, second);
        // An idle looper shows that the second fetch queued nothing.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
