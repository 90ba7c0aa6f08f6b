/*
 * Keeps one shared, in-memory copy of the normal CS genre list, the premium CS genre list and the
 * area list, all built from a single v2 "/ggm_groups" response. loadAreas and loadCsGenres each
 * answer from the cache when their own list is non-empty, and otherwise queue the request. Any
 * successful response refills all three lists at once, so either load also fills the data the
 * other load and the getters read. The getters only read these fields and return null or nothing
 * while no load has succeeded.
 */
package jp.co.miletro.ggm.android.agent;

import app.network.ApiRequest;
import app.push.util.PushHelper;

import com.dalvavan.gguide.android.application.GGMApplication;

import core.model.CsGenre;

import java.util.ArrayList;
import java.util.Collections;

import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.model.AreaData;
import jp.co.miletro.ggm.android.model.EpgGenre;
import jp.co.miletro.ggm.android.model.EpgGenreCore;
import jp.co.miletro.ggm.android.model.EpgGenreList;
import jp.co.miletro.ggm.android.model.GgmGroup;
import jp.co.miletro.ggm.android.model.GgmGroupList;

/**
 * GGMグループのAgentクラス.
 *
 */
public class GgmGroupAgent {

    //*********************************************************************
    // インターフェース
    //*********************************************************************

    public interface IGgmGroupAgentCsGenreLoadCallbacks {

        /**
         * データロード完了
         *
         * @param csGenreList 	ジャンルリスト
         */
        void onLoaded(ArrayList<CsGenre> csGenreList);

        /**
         * データロード失敗
         *
         * @param ggmError 	エラーコード
         */
        void onFailed(GgmError2 ggmError);
    }

    /**
     * Unlike the CS genre callbacks, failures here are reported as DEPRECATED_GgmError, produced
     * by PushHelper.toGgmError rather than toGgmError2.
     */
    public interface IGgmGroupAgentAreaLoadCallbacks {

        /**
         * データロード完了
         *
         * @param areaList 	エリアリスト
         */
        void onLoaded(ArrayList<AreaData> areaList);

        /**
         * データロード失敗
         *
         * @param ggmError 	エラーコード
         */
        void onFailed(DEPRECATED_GgmError ggmError);
    }

    //*********************************************************************
    // static定数
    //*********************************************************************

    private static final GgmGroupAgent INSTANCE = new GgmGroupAgent();

    //*********************************************************************
    // 変数
    //*********************************************************************

    private ArrayList<CsGenre> mNormalCsGenreList;
    /**
     * Each list stays null until the first successful response, and is then replaced by a newly
     * built, sorted list on every later response.
     */
    private ArrayList<CsGenre> mPremiumCsGenreList;
    /**
     * Built from the DTTB groups of the response, kept in response order and not sorted.
     */
    private ArrayList<AreaData> mAreaList;

    //*********************************************************************
    // static関数
    //*********************************************************************

    public static GgmGroupAgent getInstance()
    {
        // The instance is created eagerly when the class loads, so every caller shares the same
        // cached lists.
        return INSTANCE;
    }

    //*********************************************************************
    // 関数
    //*********************************************************************

    /**
     * 現在保有している放送波ジャンルリストを取得.
     *
     * @param isPremium true:CS(プレミアム会員用) / false:CS(一般会員用)
     * @return null の場合あり
     */
    public ArrayList<CsGenre> getCsGenreList(boolean isPremium)
    {
        // The cached list itself is returned, not a copy, and it is null before any load has
        // succeeded.
        return (isPremium==true) ? mPremiumCsGenreList : mNormalCsGenreList;
    }

    /**
     * 現在保有している放送波ジャンル情報を取得.
     *
     * @param genreCore 必要なデータだけ詰めたジャンル情報
     * @return nullの場合あり
     */
	public
    EpgGenre getEpgGenre(EpgGenreCore genreCore)
    {
        // Stays null when genreCore is null, when its type is UNKNOWN, or when a CS id is not in
        // the chosen list.
        EpgGenre epgGenre = null;

        if( (genreCore!=null) && (genreCore.getSiType()!=SiType.UNKNOWN) ){

            if( genreCore.getSiType().isCsSiType() == true ){

                // CSP selects the premium list and every other CS type selects the normal list;
                // for example, a CS core with id 5 finds a match only if the normal list holds a
                // genre whose genreId is 5.
                ArrayList< CsGenre > list = (genreCore.getSiType() == SiType.CSP) ? mPremiumCsGenreList : mNormalCsGenreList;
                if( list != null ){
                    for( CsGenre csGenre : list ){
                        // The first genre whose genreId equals the core's id wins, and the loop
                        // stops there.
                        if( csGenre.genreId == genreCore.getCsGenreId() ){
                            epgGenre = new EpgGenre(genreCore.getSiType(), csGenre);
                            break;
                        }
                    }
                }

            } else {

                // Non-CS types need no cached data, so any known non-CS type always yields a
                // genre.
                epgGenre = new EpgGenre(genreCore.getSiType());
            }
        }

        return epgGenre;
    }

    /**
     * ジャンルリストを取得.
     *
     * @param siType 放送波種別
     * @return EpgGenreList
     */
	public
    EpgGenreList getEpgGenreList( SiType siType )
    {
        EpgGenreList epgGenreList = new EpgGenreList();

        if( siType.isCsSiType() == true ){
            // Needs a prior successful load, because for-each over a null list from getCsGenreList
            // throws NullPointerException.
            for( CsGenre csGenre : getCsGenreList(siType==SiType.CSP ? true : false) ){
                epgGenreList.add( new EpgGenre(siType, csGenre) );
            }

        } else {
            // A non-CS type gives a one-element list holding only that broadcast type.
            epgGenreList.add( new EpgGenre(siType) );
        }

        return epgGenreList;
    }

    /**
     * ジャンルが存在するか否かを取得.
     *
     * @param genreCore 必要なデータだけ詰めたジャンル情報
     * @return true:存在する / false:存在しない
     */
    public boolean hasEpgGenre(EpgGenreCore genreCore)
    {
        // Follows the same branches as getEpgGenre, so this is true exactly when getEpgGenre would
        // return a non-null genre.
        boolean result = false;

        if( (genreCore!=null) && (genreCore.getSiType()!=SiType.UNKNOWN) ){

            if( genreCore.getSiType().isCsSiType() == true ){

                ArrayList< CsGenre > list = (genreCore.getSiType() == SiType.CSP) ? mPremiumCsGenreList : mNormalCsGenreList;
                if( list != null ){
                    for( CsGenre csGenre : list ){
                        if( csGenre.genreId == genreCore.getCsGenreId() ){
                            result = true;
                            break;
                        }
                    }
                }

            } else {

                result = true;
            }
        }

        return result;
    }

    /**
     * エリアリストをロード.
     *
     * @param listener 	リスナー
     */
    public void loadAreas(final IGgmGroupAgentAreaLoadCallbacks listener)
    {
        // Only a non-empty cache counts as loaded, so a response with no DTTB groups leaves the
        // list empty and sends a new request on each call.
        if( (mAreaList!=null) && (mAreaList.size()>0) ){
            if( listener != null ){
                listener.onLoaded( mAreaList );
            }

        } else {

            ApiRequest.ApiRequestBuilder<GgmGroupList> builder = ApiRequest.newBuilderWithVersion(GgmGroupList.class, "v2", "/ggm_groups");
            ApiRequest request = builder.build(new ApiRequest.ResponseListener<GgmGroupList>() {
                @Override
                public void onResponse(GgmGroupList response) {

                    ArrayList<CsGenre> tempNormalCsGenreList = new ArrayList<>();
                    ArrayList<CsGenre> tempPremiumCsGenreList = new ArrayList<>();
                    ArrayList<AreaData> tempAreaList = new ArrayList<>();

                    // Groups are split by SiType; groups of any type other than CS, CSP or DTTB
                    // are dropped.
                    for( GgmGroup ggmGroup : response.getGgmGroups() ){

                        if(ggmGroup.getSiType() == SiType.CS) {
                            tempNormalCsGenreList.add(new CsGenre(ggmGroup.getGgmGroupId(), ggmGroup.getGgmGroupName()));
                        } else if(ggmGroup.getSiType() == SiType.CSP) {
                            tempPremiumCsGenreList.add(new CsGenre(ggmGroup.getGgmGroupId(), ggmGroup.getGgmGroupName()));
                        } else if(ggmGroup.getSiType() == SiType.DTTB) {
                            tempAreaList.add(new AreaData(ggmGroup.getGgmGroupId(), ggmGroup.getGgmGroupName()));
                        }
                    }

                    // Both CS lists are ordered by CsGenre.GenreComparator.
                    Collections.sort(tempNormalCsGenreList, new CsGenre.GenreComparator());
                    Collections.sort(tempPremiumCsGenreList, new CsGenre.GenreComparator());

                    // The fields are assigned only after the temporary lists are complete, so a
                    // getter never sees a partly filled list.
                    mNormalCsGenreList = tempNormalCsGenreList;
                    mPremiumCsGenreList = tempPremiumCsGenreList;
                    mAreaList = tempAreaList;

                    if( listener != null ){
                        // The listener receives the cached field itself, not a copy.
                        listener.onLoaded( mAreaList );
                    }
                }

            }, new ApiRequest.ErrorListener() {
                @Override
                public void onFailure(Exception e) {

                    if( listener != null ){
                        // The cached lists are left as they were on failure, so the next load call
                        // tries again.
                        DEPRECATED_GgmError error = PushHelper.toGgmError(e);
                        listener.onFailed( error );
                    }
                }
            });

            // Queued with the application context.
            request.addToQueue( GGMApplication.instance.getApplicationContext() );
        }
    }

    /**
     * CSジャンルリストのロード.
     *
     * @param listener 	リスナー
     * @param isPremium true:CS(プレミアム会員用) / false:CS(一般会員用)
     */
    public void loadCsGenres(final boolean isPremium, final IGgmGroupAgentCsGenreLoadCallbacks listener)
    {
        // Only the list for the requested membership is checked, so a premium request can still
        // hit the network when the normal list is already cached.
        ArrayList<CsGenre> csGenreList = (isPremium==true) ? mPremiumCsGenreList : mNormalCsGenreList;

        if( (csGenreList!=null) && (csGenreList.size()>0) ){
            if( listener != null ){
                listener.onLoaded( csGenreList );
            }

        } else {

            // Same endpoint and parsing as loadAreas, so this response also refreshes the area
            // list.
            ApiRequest.ApiRequestBuilder<GgmGroupList> builder = ApiRequest.newBuilderWithVersion(GgmGroupList.class, "v2", "/ggm_groups");
            ApiRequest request = builder.build(new ApiRequest.ResponseListener<GgmGroupList>() {
                @Override
                public void onResponse(GgmGroupList response) {

                    ArrayList<CsGenre> tempNormalCsGenreList = new ArrayList<>();
                    ArrayList<CsGenre> tempPremiumCsGenreList = new ArrayList<>();
                    ArrayList<AreaData> tempAreaList = new ArrayList<>();

                    for( GgmGroup ggmGroup : response.getGgmGroups() ){

                        if(ggmGroup.getSiType() == SiType.CS) {
                            tempNormalCsGenreList.add(new CsGenre(ggmGroup.getGgmGroupId(), ggmGroup.getGgmGroupName()));
                        } else if(ggmGroup.getSiType() == SiType.CSP) {
                            tempPremiumCsGenreList.add(new CsGenre(ggmGroup.getGgmGroupId(), ggmGroup.getGgmGroupName()));
                        } else if(ggmGroup.getSiType() == SiType.DTTB) {
                            tempAreaList.add(new AreaData(ggmGroup.getGgmGroupId(), ggmGroup.getGgmGroupName()));
                        }
                    }

                    Collections.sort(tempNormalCsGenreList, new CsGenre.GenreComparator());
                    Collections.sort(tempPremiumCsGenreList, new CsGenre.GenreComparator());

                    mNormalCsGenreList = tempNormalCsGenreList;
                    mPremiumCsGenreList = tempPremiumCsGenreList;
                    mAreaList = tempAreaList;


                    // The isPremium captured at call time picks which of the freshly built lists
                    // the listener gets.
                    if( isPremium==true && listener != null ){
                        listener.onLoaded( mPremiumCsGenreList );

                    } else if( listener != null ){
                        listener.onLoaded( mNormalCsGenreList );
                    }
                }

            }, new ApiRequest.ErrorListener() {
                @Override
                public void onFailure(Exception e) {

                    if( listener != null ){
                        // CS genre failures are mapped with toGgmError2.
                        GgmError2 error = PushHelper.toGgmError2(e);
                        listener.onFailed( error );
                    }
                }
            });

            request.addToQueue( GGMApplication.instance.getApplicationContext() );
        }
    }

    /**
     * ジャンルリストを取得.
     * @param isPremium false:一般会員 / true:プレミアム会員
     * @return ジャンルリスト
     */
	public
    EpgGenreList getEpgGenreList(boolean isPremium)
    {
        // Entries come in a fixed order: CUSTOM, DTTB, BS, BS4K, RADIKO, then the sorted CS
        // genres; with three normal CS genres cached, isPremium false gives eight entries.
        EpgGenreList epgGenreList = new EpgGenreList();

        epgGenreList.add( new EpgGenre(SiType.CUSTOM) );
        epgGenreList.add( new EpgGenre(SiType.DTTB) );						// 地上(地上波)
        epgGenreList.add( new EpgGenre(SiType.BS) );						// BS
        epgGenreList.add( new EpgGenre(SiType.BS4K) );						// 4K8K
        epgGenreList.add( new EpgGenre(SiType.RADIKO) );					// ラジコ

        SiType csSiType = (isPremium==true) ? SiType.CSP : SiType.CS;		// CS

        // As with the SiType overload, this loop throws NullPointerException if the chosen CS list
        // has not been loaded yet.
        for( CsGenre csGenre : getCsGenreList( isPremium ) ){
            epgGenreList.add( new EpgGenre( csSiType, csGenre ) );
        }

        return epgGenreList;
    }
}
