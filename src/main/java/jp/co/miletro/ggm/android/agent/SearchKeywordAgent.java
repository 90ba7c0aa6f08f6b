/*
 * Fetches popular and recommended search keywords from two endpoints and returns them sorted and
 * wrapped for display. Each load builds an ApiRequest with carrier=1 and sorts the returned
 * SearchKeyword list with SearchKeywordComparator. It then wraps each entry in a
 * SearchKeywordHolder and hands the new list to ISearchKeywordDataManagerCallbacks. The singleton
 * keeps no state, so the two loads are independent and may run at once.
 */
package jp.co.miletro.ggm.android.agent;

import com.dalvavan.gguide.android.application.GGMApplication;

import java.util.ArrayList;
import java.util.Collections;

import app.network.ApiRequest;
import app.push.util.PushHelper;
import app.search.model.SearchKeywordHolder;

import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;
import jp.co.miletro.ggm.android.model.PopularKeywordList;
import jp.co.miletro.ggm.android.model.RecommendedKeywordList;
import jp.co.miletro.ggm.android.model.SearchKeyword;

public class SearchKeywordAgent {

    private static final SearchKeywordAgent INSTANCE = new SearchKeywordAgent();

    private SearchKeywordAgent() {
    }

    public static SearchKeywordAgent getInstance() {
        return INSTANCE;
    }

    public void loadPopularKeyword(final ISearchKeywordDataManagerCallbacks iSearchKeywordDataManagerCallbacks){
        ApiRequest.ApiRequestBuilder<PopularKeywordList> builder =
                ApiRequest.newBuilder(PopularKeywordList.class,"/popularKeywords");
        // The same carrier value is sent on every call.
        builder.addQueryParam("carrier",1);

        builder.build(new ApiRequest.ResponseListener<PopularKeywordList>() {
            @Override
            public void onResponse(PopularKeywordList res) {
                ArrayList<SearchKeyword> popularKeywords = res.getPopularKeywords();
                // Sorting is done in place on the list held by the response object, so holders are
                // created in sorted order.
                Collections.sort(popularKeywords, new SearchKeyword.SearchKeywordComparator());

                ArrayList<SearchKeywordHolder> searchKeywordHolderArrayList = new ArrayList<>();
                for(int i = 0; i < popularKeywords.size(); i++) {
                    SearchKeywordHolder holder = new SearchKeywordHolder(popularKeywords.get(i));
                    searchKeywordHolderArrayList.add(holder);
                }


                // With null callbacks, the response is still sorted and wrapped, then dropped.
                if(iSearchKeywordDataManagerCallbacks != null) {
                    iSearchKeywordDataManagerCallbacks.onLoaded(searchKeywordHolderArrayList);
                }
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onFailure(Exception exception) {
                // Errors reach the caller only when callbacks were given, converted by
                // PushHelper.toGgmError.
                if(iSearchKeywordDataManagerCallbacks != null) {
                    DEPRECATED_GgmError ggmError = PushHelper.toGgmError(exception);

                    iSearchKeywordDataManagerCallbacks.onFailed(ggmError);
                }
            }
        }).addToQueue(GGMApplication.instance.getApplicationContext());

    }

    /**
     * Same flow as loadPopularKeyword. The two differ only in endpoint and in the list getter read
     * from the response.
     */
    public void loadRecommendedKeyword(final ISearchKeywordDataManagerCallbacks iSearchKeywordDataManagerCallbacks){
        ApiRequest.ApiRequestBuilder<RecommendedKeywordList> builder =
                ApiRequest.newBuilder(RecommendedKeywordList.class,"/recommendedKeywords");
        builder.addQueryParam("carrier",1);

        builder.build(new ApiRequest.ResponseListener<RecommendedKeywordList>() {
            @Override
            public void onResponse(RecommendedKeywordList res) {
                ArrayList<SearchKeyword> recommendedKeywords = res.getRecommendedKeywords();
                Collections.sort(recommendedKeywords, new SearchKeyword.SearchKeywordComparator());

                ArrayList<SearchKeywordHolder> searchKeywordHolderArrayList = new ArrayList<>();
                for(int i = 0; i < recommendedKeywords.size(); i++) {
                    SearchKeywordHolder holder = new SearchKeywordHolder(recommendedKeywords.get(i));
                    searchKeywordHolderArrayList.add(holder);
                }

                if(iSearchKeywordDataManagerCallbacks != null) {
                    iSearchKeywordDataManagerCallbacks.onLoaded(searchKeywordHolderArrayList);
                }
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onFailure(Exception exception) {
                if(iSearchKeywordDataManagerCallbacks != null) {
                    DEPRECATED_GgmError ggmError = PushHelper.toGgmError(exception);

                    iSearchKeywordDataManagerCallbacks.onFailed(ggmError);
                }
            }
        }).addToQueue(GGMApplication.instance.getApplicationContext());

    }

    /**
     * Shared by both loads, so nothing in a call tells the callback which list it received;
     * callers need separate instances to tell them apart.
     */
    public interface ISearchKeywordDataManagerCallbacks {

        void onLoaded(ArrayList<SearchKeywordHolder> searchKeywordHolderArrayList);

        void onFailed(DEPRECATED_GgmError ggmError);
    }

}
