/*
 * Groups a GgmApi result, one BangumiApi and a list of them, a list of broadcaster strings, a load
 * Calendar and a boolean flag in one mutable holder. Getters return the stored references and
 * setters replace them, with no checks.
 */
package jp.co.miletro.ggm.android.model.favorite;

import java.util.ArrayList;
import java.util.Calendar;

public class FavoriteData {

    /**
     * Leaves every field null and loadFlag false until its setter runs.
     */
    public FavoriteData(){}

    private GgmApi favoriteData;
    private BangumiApi smallBangumiApi;
    private ArrayList<BangumiApi> largeBangumiApi;
    private ArrayList<String> broadCastList;
    /**
     * Kept by reference, so changing the Calendar after setLoadTiming also changes what
     * getLoadTiming returns.
     */
    private Calendar loadTiming;
    private boolean loadFlag;

    public ArrayList<String> getBroadCastList() {
        return broadCastList;
    }

    public GgmApi getFavoriteData() {
        return favoriteData;
    }

    public ArrayList<BangumiApi> getLargeBangumiApi() {
        return largeBangumiApi;
    }

    public Calendar getLoadTiming() {
        return loadTiming;
    }

    public BangumiApi getSmallBangumiApi() {
        return smallBangumiApi;
    }

    public boolean isLoadFlag() {
        return loadFlag;
    }

    public void setBroadCastList(ArrayList<String> broadCastList) {
        this.broadCastList = broadCastList;
    }

    public void setFavoriteData(GgmApi favoriteData) {
        this.favoriteData = favoriteData;
    }

    public void setLargeBangumiApi(ArrayList<BangumiApi> largeBangumiApi) {
        this.largeBangumiApi = largeBangumiApi;
    }

    public void setLoadFlag(boolean loadFlag) {
        this.loadFlag = loadFlag;
    }

    public void setLoadTiming(Calendar loadTiming) {
        this.loadTiming = loadTiming;
    }

    public void setSmallBangumiApi(BangumiApi smallBangumiApi) {
        this.smallBangumiApi = smallBangumiApi;
    }

}
