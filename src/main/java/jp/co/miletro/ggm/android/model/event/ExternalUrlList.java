/*
 * Builds a display list of an event's external links with repeated URLs removed, and flags each
 * kept entry by whether its class has a single distinct URL. A first pass collects the distinct
 * URLs of each class. A second pass emits entries and calls setUniqueInClass on them, which
 * changes the element objects. The result is cached in mNormalizedList on the first call and
 * returned unchanged afterwards.
 */
package jp.co.miletro.ggm.android.model.event;

import java.util.ArrayList;
import java.util.HashSet;

public class ExternalUrlList extends ArrayList<ExternalUrl> {

    // 加工済みリスト
    private ArrayList<ExternalUrl> mNormalizedList;

    public ArrayList<ExternalUrl> createNormalizedList() {
        if (mNormalizedList != null) {
            return mNormalizedList;
        }

        // URL の分類
        HashSet<String> publicUrlSet = new HashSet<>();
        HashSet<String> facebookUrlSet = new HashSet<>();
        HashSet<String> twitterUrlSet = new HashSet<>();
        HashSet<String> twitterHashUrlSet = new HashSet<>();

        // getUrl is the key, so hashtag entries are compared by their built search URL. UNKNOWN
        // entries are never collected and never appear in the result.
        for (ExternalUrl url : this) {
            switch (url.getUrlClass()) {
                case PUBLIC: {
                    publicUrlSet.add(url.getUrl());
                    break;
                }
                case FACEBOOK: {
                    facebookUrlSet.add(url.getUrl());
                    break;
                }
                case TWITTER: {
                    twitterUrlSet.add(url.getUrl());
                    break;
                }
                case TWITTER_HASH: {
                    twitterHashUrlSet.add(url.getUrl());
                    break;
                }
                default:{
                    // No action
                    break;
                }
            }
        }

        // URL のクラス内での一意性を調べる
        boolean publicUnique = (publicUrlSet.size() == 1);
        // A class counts as unique when it has exactly one distinct URL. Two PUBLIC entries with
        // the same URL give size 1, so one entry is kept and labelled by its class. Two different
        // URLs give size 2, so both are kept with their own titles.
        boolean facebookUnique = (facebookUrlSet.size() == 1);
        boolean twitterUnique = (twitterUrlSet.size() == 1);
        boolean twitterHashUnique = (twitterHashUrlSet.size() == 1);

        // 重複除去
        ArrayList<ExternalUrl> retList = new ArrayList<>();
        for (ExternalUrl url : this) {
            switch (url.getUrlClass()) {
                case PUBLIC: {
                    // Removing the URL after adding it makes later entries with that URL fail the
                    // contains check, so the first occurrence in list order is the one kept.
                    if (publicUrlSet.contains(url.getUrl())) {
                        url.setUniqueInClass(publicUnique);
                        retList.add(url);
                        publicUrlSet.remove(url.getUrl());
                    }
                    // No break!!
                }
                case FACEBOOK: {
                    if (facebookUrlSet.contains(url.getUrl())) {
                        url.setUniqueInClass(facebookUnique);
                        retList.add(url);
                        facebookUrlSet.remove(url.getUrl());
                    }
                    // No break!!
                }
                case TWITTER: {
                    if (twitterUrlSet.contains(url.getUrl())) {
                        url.setUniqueInClass(twitterUnique);
                        retList.add(url);
                        twitterUrlSet.remove(url.getUrl());
                    }
                    // No break!!
                }
                case TWITTER_HASH: {
                    if (twitterHashUrlSet.contains(url.getUrl())) {
                        url.setUniqueInClass(twitterHashUnique);
                        retList.add(url);
                        twitterHashUrlSet.remove(url.getUrl());
                    }
                    break;
                }
                default:{
                    break;
                }
            }
        }

        mNormalizedList = retList;
        return retList;
    }
}
