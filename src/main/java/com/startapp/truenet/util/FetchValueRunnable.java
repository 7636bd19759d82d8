package com.startapp.truenet.util;

import android.content.Context;
import android.webkit.WebView;

import java.util.concurrent.SynchronousQueue;

// Produces the WebView user agent on the main thread and hands it to the waiting caller.
final class FetchValueRunnable implements Runnable {
    private final Context context;
    private final SynchronousQueue<String> queue;

    FetchValueRunnable(Context context, SynchronousQueue<String> queue) {
        this.context = context;
        this.queue = queue;
    }

    @Override
    public void run() {
        try {
            this.queue.put(new WebView(this.context).getSettings().getUserAgentString());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
