/*
 * Supplies the three pages of a keyword pager, each a SearchKeywordListFragment: popular keywords,
 * recommended keywords and search history. getItem creates a page, starts filling it, and sets its
 * arguments and listener. The popular and recommended pages fill asynchronously through
 * SearchKeywordAgent callbacks that call addKeywords, which buffers until the fragment's view
 * exists. The history page is kept in historyFragment and filled from stored history by
 * loadHistory.
 */
package app.ui.pager;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;

import androidx.legacy.app.FragmentPagerAdapter;

import com.dalvavan.gguide.android.listener.SearchKeywordListener;

import app.search.model.SearchKeywordHolder;
import app.search.util.SearchUtil;
import app.ui.fragment.SearchKeywordListFragment;

import java.util.ArrayList;

import jp.co.miletro.ggm.android.agent.SearchKeywordAgent;
import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;

public class SearchKeywordPagerAdapter extends FragmentPagerAdapter {

	public Context context;
	public SearchKeywordListener listener;

	/**
	 * Set only when the page at position 2 is created, so it is null until then.
	 */
	public SearchKeywordListFragment historyFragment;

	public SearchKeywordPagerAdapter(FragmentManager fm, Context context, SearchKeywordListener l) {
		super(fm);
		this.context = context;
		this.listener = l;
	}

	@Override
	public Fragment getItem(int position) {

		// FragmentPagerAdapter calls getItem only when no fragment exists yet for the position, so
		// each load starts once per created page.
		if (position == 0) {
			final SearchKeywordListFragment fragment = new SearchKeywordListFragment();
			SearchKeywordAgent.getInstance().loadPopularKeyword(new SearchKeywordAgent.ISearchKeywordDataManagerCallbacks() {
				@Override
				public void onLoaded(ArrayList<SearchKeywordHolder> hoder) {
					// Keywords are appended when the callback arrives, which may be before or
					// after the fragment's view exists.
					fragment.addKeywords(hoder);
				}

				// A failed load adds nothing, so the page shows its empty-list text.
				@Override
				public void onFailed(DEPRECATED_GgmError err) {
				}
			});
			
			Bundle b = new Bundle();
			// Empty-list text that the fragment shows when it has no keywords.
			b.putString(SearchKeywordListFragment.EXTRA_EMPTY_TEXT, "\u4eba\u6c17\u306F0\u4ef6\u3067\u3059");
			fragment.setArguments(b);
			fragment.listener = this.listener;

			return fragment;
		} else if (position == 1) {
			final SearchKeywordListFragment fragment = new SearchKeywordListFragment();
			SearchKeywordAgent.getInstance().loadRecommendedKeyword(new SearchKeywordAgent.ISearchKeywordDataManagerCallbacks() {
				@Override
				public void onLoaded(ArrayList<SearchKeywordHolder> hoder) {
					fragment.addKeywords(hoder);
				}

				@Override
				public void onFailed(DEPRECATED_GgmError err) {
				}
			});

			Bundle b = new Bundle();
			b.putString(SearchKeywordListFragment.EXTRA_EMPTY_TEXT, "\u30AA\u30B9\u30B9\u30E1\u306F0\u4ef6\u3067\u3059");

			fragment.setArguments(b);
			fragment.listener = this.listener;

			return fragment;
		} else if (position == 2) {
			final SearchKeywordListFragment fragment = new SearchKeywordListFragment();
			historyFragment = fragment;
			loadHistory(fragment);
			
			
			Bundle b = new Bundle();
			b.putString(SearchKeywordListFragment.EXTRA_EMPTY_TEXT, "\u5c65\u6b74\u306F0\u4ef6\u3067\u3059");
			// Only the history page gets the delete header.
			b.putBoolean(SearchKeywordListFragment.EXTRA_SHOW_DELETE, true);

			fragment.setArguments(b);
			fragment.listener = this.listener;

			return fragment;
		}
		// Not reached while getCount returns 3, because the pager only asks for positions 0 to 2.
		return null;
	}

	public final void loadHistory(SearchKeywordListFragment fragment) {

		ArrayList<String> temp = SearchUtil.loadSearchHistory(this.context);
		// A null result is treated as no history, giving an empty list.
		if (temp == null) {
			temp = new ArrayList<String>();
		}

		ArrayList<SearchKeywordHolder> his = new ArrayList<SearchKeywordHolder>();

		for (String keyword : temp) {
			his.add(new SearchKeywordHolder(keyword));
		}

		// Goes through addKeywords, so the entries are buffered if the fragment's view does not
		// exist yet.
		fragment.addKeywords(his);

	}


	@Override
	public int getCount() {
		return 3;
	}

}
