/*
 * Mutable state of one ad's downloads. It holds a deque of resources still to fetch, lists of
 * completed items and listeners, an optional cache, an attempt counter and a cancel flag. It also
 * keeps the priority-carrying AdReference and the ad's id.
 */
package i.e.a.i0.download.scheduler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;

import ad.view.AdLogger;
import i.e.a.i0.download.AdReference;
import app.ad.model.Ad2;
import app.ad.model.CcId;
import app.ad.model.Resource;
import app.ad.storage.OmidPreferences;

public final class DownloadRequest {
    public ArrayDeque<Resource> pending;
    @NonNull
    public final OmidPreferences source;
    @NonNull
    public final AdLogger config;
    @NonNull
    public final AdReference adRequest;
    public ArrayList completed;
    public ArrayList listeners;
    public HashMap cache;
    public int attempts;
    public boolean cancelled;
    @Nullable
    public final CcId ad;

    public DownloadRequest(@NonNull AdReference requester, @NonNull OmidPreferences source, @NonNull ArrayList downloads, @NonNull AdLogger tc) {
        super();
        this.adRequest = requester;
        this.source = source;
        this.config = tc;
        this.pending = new ArrayDeque<>();
        // The given list's elements are copied into a new deque, so later changes to that list do
        // not reach pending.
        this.pending.addAll(downloads);
        this.completed = new ArrayList<>();
        this.listeners = new ArrayList<>();
        this.cache = null;
        this.attempts = 0;
        this.cancelled = false;
        // The id is read only once, here; if the ad is already unreachable at this point, ad stays
        // null.
        Ad2 a = requester.getAd();
        if (a != null) {
            this.ad = a.ccId;
        } else {
            this.ad = null;
        }
    }
}
