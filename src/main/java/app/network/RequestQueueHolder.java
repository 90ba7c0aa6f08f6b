package app.network;

import android.content.Context;

import i.a.b.i_2;

import java.io.File;

public class RequestQueueHolder {

    public static RequestQueueHolder instance;
    public static final Object LOCK = new Object();

    public i_2 requestQueue;
    public i.a.b.m.i_2 imageLoader;

    public static RequestQueueHolder getInstance(Context c) {
        // Created once under LOCK. The context from the first call builds the queue and its disk
        // cache, and later contexts are ignored.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new RequestQueueHolder(c);
            }
            return instance;
        }
    }

    public RequestQueueHolder(Context c) {
        i.a.b.m.b_2 network = new i.a.b.m.b_2(
                new i.a.b.m.f_2());
        // The disk cache lives in a "volley" folder under the app cache directory.
        File cacheDir = new File(c.getCacheDir(), "volley");
        i_2 queue = new i_2(
                new i.a.b.m.d_2(cacheDir), network);

        // Stop any running dispatchers, then start new cache and network dispatchers.
        i.a.b.b_2 cacheDispatcher = queue.i;
        if (cacheDispatcher != null) {
            cacheDispatcher.g = true;
            cacheDispatcher.interrupt();
        }
        for (i.a.b.g_2 dispatcher : queue.h) {
            if (dispatcher != null) {
                dispatcher.f = true;
                dispatcher.interrupt();
            }
        }
        (queue.i = new i.a.b.b_2(queue.c, queue.d, queue.e, queue.g)).start();
        // Every slot of queue.h is refilled and started, so the array length fixes how many g_2
        // dispatchers run.
        for (int index = 0; index < queue.h.length; index++) {
            i.a.b.g_2 dispatcher = new i.a.b.g_2(queue.d, queue.f, queue.e, queue.g);
            queue.h[index] = dispatcher;
            dispatcher.start();
        }

        this.requestQueue = queue;
        // The image loader shares this queue and keeps bitmaps in the memory cache sized from the
        // memory class.
        this.imageLoader = new i.a.b.m.i_2(
                this.requestQueue,
                new ImageMemoryCache(c));
    }

}
