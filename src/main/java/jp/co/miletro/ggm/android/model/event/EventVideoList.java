/*
 * Derives a list deduplicated by video ID and a list of type codes from an event's videos.
 */
package jp.co.miletro.ggm.android.model.event;

import java.util.ArrayList;
import java.util.HashSet;

public class EventVideoList extends ArrayList<EventVideo> {

    /**
     * Keeps the first video for each ID in list order, so /embed/abc and /watch?v=abc on a
     * youtube.com host collapse to the first one.
     */
    public ArrayList<EventVideo> createDeduplicatedList() {
        ArrayList<EventVideo> retList = new ArrayList<>();
        HashSet<String> videoIdSet = new HashSet<>();
        for (EventVideo video : this) {
            // id が null のものは捨てる
            if (video.getVideoId() == null || videoIdSet.contains(video.getVideoId())) {
                continue;
            }
            videoIdSet.add(video.getVideoId());
            retList.add(video);
        }
        return retList;
    }

    public ArrayList<String> createVideoTypeList() {
        ArrayList<String> retList = new ArrayList<>();
        for (EventVideo video : this) {
            retList.add(video.getType());
        }
        return retList;
    }

}
