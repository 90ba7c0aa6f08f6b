package app.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

import app.util.LinkUtil;

import java.io.File;

public class RequestQueueHolder {

    public static RequestQueueHolder instance;
    public static final Object LOCK = new Object();

    public RequestQueue requestQueue;
    public ImageLoader imageLoader;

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
        // Urls go through LinkUtil.toServer, so a run can point every request at another server.
        BasicNetwork network = new BasicNetwork(
                new HurlStack(LinkUtil::toServer));
        // The disk cache lives in a "volley" folder under the app cache directory.
        File cacheDir = new File(c.getCacheDir(), "volley");
        RequestQueue queue = new RequestQueue(
                new DiskBasedCache(cacheDir), network);

        // Stop any running dispatchers, then start new cache and network dispatchers
        // (RequestQueue's default pool size fixes how many network dispatchers run).
        queue.start();

        this.requestQueue = queue;
        // The image loader shares this queue and keeps bitmaps in the memory cache sized from the
        // memory class.
        this.imageLoader = new ImageLoader(
                this.requestQueue,
                new ImageMemoryCache(c));
    }

}
