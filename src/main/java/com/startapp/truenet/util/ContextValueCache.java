/*
 * Holds one process-wide string that is produced on the main thread the first time it is requested
 * and then returned from a static field. fetchValue posts a FetchValueRunnable, carrying the
 * context and a SynchronousQueue, to the main looper. It then blocks on take until a value is
 * handed over, and later calls return the stored value without posting again.
 */
package com.startapp.truenet.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.common.b.c;

import java.util.concurrent.SynchronousQueue;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ContextValueCache {
    public static final Companion Companion = new Companion(null);
    private static final String tag = c.a(Companion.class);
    /**
     * Stays null until the first fetchValue completes; nothing in this class clears it afterwards.
     */
    private static String cachedValue;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Returns the cached value; on first use it is produced on the main thread and awaited here.
        public final String fetchValue(Context context) {
            try {
                Intrinsics.checkParameterIsNotNull(context, "context");
                String str = cachedValue;
                if (str != null) {
                    return str;
                }
                // A SynchronousQueue has no capacity, so take blocks until another thread puts a
                // value; the caller must not be on the main thread, because the posted task cannot
                // run while that thread waits here.
                SynchronousQueue queue = new SynchronousQueue();
                new Handler(Looper.getMainLooper()).post(new FetchValueRunnable(context, queue));
                ContextValueCache.cachedValue = (String) queue.take();
                String str2 = ContextValueCache.cachedValue;
                if (str2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                return str2;
            } catch (Throwable throwable) {
                // An InterruptedException from take, or any other throwable, leaves through
                // rethrow unchanged instead of being wrapped.
                throw rethrow(throwable);
            }
        }

        // Rethrows any throwable unchanged without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
