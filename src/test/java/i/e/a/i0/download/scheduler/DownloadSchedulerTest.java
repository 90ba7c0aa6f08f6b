/*
 * Exercises the ad asset download scheduler without its usual setup. The helpers wire a
 * DownloadScheduler, its three RequestQueues and its RequestGroups field by field on a main-looper
 * Handler, so each test decides whether the scheduler is paused and what sits in each queue.
 * Requests are built from an Ad2 whose resources are one video, one image and one icon, so a
 * request's pending list shows which assets it still has to fetch. Work posted to the main looper
 * runs only when a test idles it.
 */
package i.e.a.i0.download.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.elvovia.ad.CreativeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;

import ad.playback.core.internal.state.AdInfo2;
import ad.playback.core.internal.state.AdRequest2;
import ad.view.AdLogger;
import app.ad.load.callback.CallbackHolder;
import app.ad.load.queue.AdLoadManager;
import app.ad.model.Ad2;
import app.ad.model.CcId;
import app.ad.model.Resource;
import app.ad.storage.FileStore;
import app.ad.storage.OmidPreferences;
import i.e.a.i0.download.AdReference;
import i.e.a.i0.v.beacon.BeaconGroup;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadSchedulerTest {

    /**
     * Three distinct resources, so an assertion on a pending list shows exactly which asset was
     * kept or dropped. The video is also passed to Ad2 on its own, apart from the list of all
     * three.
     */
    private final Resource video = new Resource("https://cdn.ads.example/v.mp4", null, 0, 0);
    private final Resource image = new Resource("https://cdn.ads.example/a.png", null, 0, 0);
    private final Resource icon = new Resource("https://cdn.ads.example/i.png", null, 0, 0);

    /**
     * Builds an Ad2 that varies only by creative type and size type; the one BeaconGroup is passed
     * in both places that take one.
     */
    private Ad2 ad(CreativeType type, int sizeType) {
        BeaconGroup group = new BeaconGroup(1, null, new ArrayList<>());
        return new Ad2("ad", type, "t", 0L, new CcId(1, 2, 3), 0L, 0, 1, sizeType, null, null, 1, null, null, null, null,
                0, video, null, null, null, null, null, null, null, null, null, new ArrayList<>(), new ArrayList<>(), null,
                0.0, group, group, null, null, null, new ArrayList<>(Arrays.asList(video, image, icon)));
    }

    /**
     * A bare RequestQueue with its pending deque set, because the tests fill and read pending
     * directly.
     */
    private static RequestQueue queue() {
        RequestQueue queue = new RequestQueue();
        queue.pending = new ArrayDeque<>();
        return queue;
    }

    /**
     * Fills in the scheduler's fields by hand. Storage keeps its files under build-tmp in the
     * working directory, and the handler is on the main looper, so posted work waits for
     * ShadowLooper.idleMainLooper().
     */
    private DownloadScheduler scheduler(boolean paused) {
        DownloadScheduler scheduler = new DownloadScheduler();
        scheduler.handler = new Handler(Looper.getMainLooper());
        scheduler.config = new AdLogger();
        scheduler.storage = new OmidPreferences(new FileStore(new java.io.File("build-tmp")), scheduler.handler);
        scheduler.paused = paused;
        scheduler.groups = new ArrayList<>();
        scheduler.highQueue = queue();
        scheduler.mediumQueue = queue();
        scheduler.lowQueue = queue();
        return scheduler;
    }

    /**
     * Registers a group in the scheduler's group list; the group holds the one request, has the
     * image as its item and uses the given cancel handle.
     */
    private RequestGroup group(DownloadScheduler scheduler, DownloadRequest request, CallbackHolder handle) {
        RequestGroup group = new RequestGroup();
        group.lock = new Object();
        group.item = image;
        group.requests = new ArrayList<>(Arrays.asList(request));
        group.cancelHandle = handle;
        group.scheduler = scheduler;
        scheduler.groups.add(group);
        return group;
    }

    @Test
    public void aMovieRequestLeavesOutItsVideoAndEnqueueingDrainsTheQueues() {
        DownloadScheduler scheduler = scheduler(false);
        Ad2 movie = ad(CreativeType.MOVIE, 1);
        DownloadRequest request = DownloadScheduler.buildRequest(scheduler, new AdReference(movie, null, 2));
        // A movie request leaves its video out, so only the image and icon are pending, while an
        // image ad keeps all three resources.
        assertEquals(Arrays.asList(image, icon), new ArrayList<>(request.pending));
        assertEquals(3, DownloadScheduler.buildRequest(scheduler, new AdReference(ad(CreativeType.IMAGE, 1), null, 2)).pending.size());

        AdInfo2 info = new AdInfo2(movie, new AdRequest2("s", 1), com.elvovia.ad.internal.beacon.e_2.NOT_MOVIE, false, null, 0L);
        scheduler.lowQueue.pending.add(request);
        // Running the medium enqueue task while a request waits in the low queue leaves the
        // scheduler paused and both the medium and low queues empty.
        new EnqueueMediumTask(scheduler, info).run();
        assertTrue(scheduler.paused);
        assertTrue(scheduler.mediumQueue.pending.isEmpty());
        assertTrue(scheduler.lowQueue.pending.isEmpty());
    }

    @Test
    public void lowWorkWhilePausedCancelsTheGroupsWithoutLowRequestsAndTheirDispatchRequeues() {
        DownloadScheduler scheduler = scheduler(true);
        Ad2 ad = ad(CreativeType.IMAGE, 1);
        // The request built with 3 waits in the low queue. The one built with 2 has nothing
        // pending and sits in a group whose cancel handle reports back to that same group.
        scheduler.lowQueue.pending.add(DownloadScheduler.buildRequest(scheduler, new AdReference(ad, null, 3)));
        DownloadRequest medium = DownloadScheduler.buildRequest(scheduler, new AdReference(ad, null, 2));
        medium.pending.clear();
        CallbackHolder handle = new CallbackHolder();
        handle.handler = scheduler.handler;
        RequestGroup mediumGroup = group(scheduler, medium, handle);
        handle.listener = mediumGroup;
        RequestGroup lowGroup = group(scheduler, DownloadScheduler.buildRequest(scheduler, new AdReference(ad, null, 3)), null);

        // Draining while paused cancels only the group without a low request; the low group stays
        // uncancelled.
        DownloadScheduler.drainQueues(scheduler);
        assertTrue(mediumGroup.cancelled);
        assertFalse(lowGroup.cancelled);

        // The cancel notice reaches the group, whose dispatch puts the request back in the medium
        // queue with the group's item pending, and the group leaves the active list.
        ShadowLooper.idleMainLooper();
        assertNull(mediumGroup.cancelHandle);
        assertEquals(medium, scheduler.mediumQueue.pending.peekFirst());
        assertEquals(Arrays.asList(image), new ArrayList<>(medium.pending));
        assertEquals(Arrays.asList(lowGroup), scheduler.groups);
    }

    @Test
    public void tryLoadSkipsWhatNeedsNoVideoLoad() {
        AdLoadManager manager = new AdLoadManager();
        manager.handler = new Handler(Looper.getMainLooper());
        manager.executor = new OmidPreferences(new FileStore(new java.io.File("build-tmp")), manager.handler);
        // tryLoad reports false for an image ad, for a movie with size type 2, and for a movie
        // whose video entry is already available.
        assertFalse(AdLoadManager.tryLoad(manager, new AdReference(ad(CreativeType.IMAGE, 1), null, 2)).value);
        assertFalse(AdLoadManager.tryLoad(manager, new AdReference(ad(CreativeType.MOVIE, 2), null, 2)).value);
        Ad2 movie = ad(CreativeType.MOVIE, 1);
        // Marking the video's entry available in the executor's store is what makes this movie
        // need no load.
        manager.executor.getEntry(video).available = true;
        assertFalse(AdLoadManager.tryLoad(manager, new AdReference(movie, null, 2)).value);
    }
}
