/*
 * Stand-in for the Google Mobile Ads SDK class VideoController, which no registry serves: only the members this project calls.
 */
package com.google.android.gms.ads;

/** Media without video: hasVideoContent() is false until video content is attached. */
public final class VideoController {
    private boolean videoContent;
    private VideoLifecycleCallbacks callbacks;

    /**
     * This is always false and the callbacks never fire, whereas the SDK returns true for video
     * ads.
     */
    public boolean hasVideoContent() {
        return videoContent;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoPause() {
        }

        public void onVideoEnd() {
        }

        public void onVideoMute(boolean isMuted) {
        }
    }
}
