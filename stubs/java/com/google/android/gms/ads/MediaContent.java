/*
 * Stand-in for the Google Mobile Ads SDK class MediaContent, which no registry serves: only the members this project calls.
 */
package com.google.android.gms.ads;

public interface MediaContent {
    VideoController getVideoController();
}
