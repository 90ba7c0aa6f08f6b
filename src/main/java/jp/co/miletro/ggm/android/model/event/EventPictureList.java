/*
 * Picks a top image and a list of further images from an event's pictures, grouped by type. Both
 * public methods call separateUrls() lazily to build three cached URL lists for THUMB, MainCut and
 * LOGO, so later changes to this list are not reflected. The top image is always excluded from the
 * sub list.
 */
package jp.co.miletro.ggm.android.model.event;

import java.util.ArrayList;

public class EventPictureList extends ArrayList<EventPicture> {

    private ArrayList<String> mEpisodeCutUrlList;
    private ArrayList<String> mMainCutUrlList;
    private ArrayList<String> mLogoUrlList;

    private void separateUrls() {
        mEpisodeCutUrlList = new ArrayList<>();
        mMainCutUrlList = new ArrayList<>();
        mLogoUrlList = new ArrayList<>();

        for(EventPicture info : this) {
            if ("THUMB".equals(info.getType())) {
                mEpisodeCutUrlList.add(info.getUrl());
            }

            if ("MainCut".equals(info.getType())) {
                mMainCutUrlList.add(info.getUrl());
            }

            if ("LOGO".equals(info.getType())) {
                mLogoUrlList.add(info.getUrl());
            }

        }
    }

    /**
     * With thumbnails [a, b] and main cuts [c], returns [b, c]. With no thumbnails and main cuts
     * [c, d], returns [d]. With neither, returns null. Logos are never included.
     */
    public ArrayList<String> getSubImageUrlList() {
        if (mEpisodeCutUrlList == null || mMainCutUrlList == null || mLogoUrlList == null) {
            separateUrls();
        }

        if (mEpisodeCutUrlList.size() > 0) {
            ArrayList<String> urlList = new ArrayList<String>();
            for(int i = 1; i < mEpisodeCutUrlList.size(); i++) {
                urlList.add(mEpisodeCutUrlList.get(i));
            }
            urlList.addAll(mMainCutUrlList);
            return urlList;
        } else {
            if (mMainCutUrlList.size() > 0) {
                ArrayList<String> urlList = new ArrayList<String>();
                for(int i = 1; i < mMainCutUrlList.size(); i++) {
                    urlList.add(mMainCutUrlList.get(i));
                }
                return urlList;
            }

        }
        return null;
    }

    /**
     * Falls back from the first thumbnail to the first main cut to the first logo, and returns
     * null when all three lists are empty.
     */
    public String getTopImageUrl() {
        if (mEpisodeCutUrlList == null || mMainCutUrlList == null || mLogoUrlList == null) {
            separateUrls();
        }

        if (mEpisodeCutUrlList.size() > 0) {
            return mEpisodeCutUrlList.get(0);
        } else {
            if (mMainCutUrlList.size() > 0) {
                return mMainCutUrlList.get(0);
            }
        }

        if (mLogoUrlList.size() > 0) {
            return mLogoUrlList.get(0);
        }
        return null;
    }

}
