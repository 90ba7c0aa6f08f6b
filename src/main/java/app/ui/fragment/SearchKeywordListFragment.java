/*
 * Shows one list of search keywords, buffering add and clear requests that arrive before its view
 * exists and replaying them in onActivityCreated. Once the view is up, onActivityCreated binds a
 * SearchKeywordAdapter over the live keywords list, adds a delete header when the arguments ask
 * for it, and sets the empty-list text from the arguments. The listener must be assigned before
 * onActivityCreated: the adapter takes its value then, and the header click reads it later.
 */
package app.ui.fragment;

import android.app.ListFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.listener.SearchKeywordListener;

import app.search.model.SearchKeywordHolder;
import app.ui.adapter.SearchKeywordAdapter;

import java.util.ArrayList;

public class SearchKeywordListFragment extends ListFragment {
	
	public static final String EXTRA_EMPTY_TEXT = "EMPTY_TEXT_EXTRA";
	public static final String EXTRA_SHOW_DELETE = "SHOW_DELETE_EXTRA";

	/**
	 * Backing list of the adapter, changed in place so that notifyDataSetChanged shows the
	 * changes.
	 */
	public ArrayList<SearchKeywordHolder> keywords = new ArrayList<SearchKeywordHolder>();
	/**
	 * Only the latest list passed before the view exists is kept. An earlier pending list is
	 * replaced, not merged.
	 */
	public ArrayList<SearchKeywordHolder> pendingKeywords = new ArrayList<SearchKeywordHolder>();
	public boolean hasPendingKeywords = false;
	public boolean hasPendingClear = false;
	
	public SearchKeywordAdapter adapter;
	public SearchKeywordListener listener;
	
	public SearchKeywordListFragment() {
	
	}
	
	public void addKeywords(ArrayList<SearchKeywordHolder> keywords) {
		// Without a view the list cannot be shown yet, so it is stored and replayed from
		// onActivityCreated.
		if (this.getView() == null) {
			this.pendingKeywords = keywords;
			this.hasPendingKeywords = true;
		} else {
			this.hasPendingKeywords = false;
			for (SearchKeywordHolder keyword : keywords) {
				this.keywords.add(keyword);
			}
			if (this.adapter != null) {
				this.adapter.notifyDataSetChanged();
			}
		}
		
	}
	
	public void clearKeywords() {
		
		if (this.getView() == null) {
			this.hasPendingClear = true;
		} else {
			this.hasPendingClear = false;
			this.keywords.clear();
			
			if (this.adapter != null) {
				this.adapter.notifyDataSetChanged();
			}
		}
		
	}	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_search_keyword_list, container, false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The clear is replayed before the add, so pending keywords survive a pending clear
		// whichever was requested first.
		if (this.hasPendingClear) {
			this.clearKeywords();
		}
		
		if (this.hasPendingKeywords) {
			this.addKeywords(this.pendingKeywords);
		}
		
		// Arguments must be set before the fragment is attached; the pager sets them for each
		// page.
		boolean showDelete = getArguments().getBoolean(EXTRA_SHOW_DELETE, false);

		if (showDelete) {
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View deleteView = inflater.inflate(R.layout.layout_search_delete_header, null);
			
			// The check keeps this list view at one delete header at most.
			if (this.getListView().getHeaderViewsCount() == 0) {
				this.getListView().addHeaderView(deleteView);
				deleteView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						listener.onClickDelete();
						
					}
				});
			}
		}
		
		String empty = getArguments().getString(EXTRA_EMPTY_TEXT, "");
		
		// A new adapter is built over the same keywords list, so keywords added earlier are shown
		// right away.
		this.adapter = new SearchKeywordAdapter(getActivity(), this.keywords, this.listener);
		this.setListAdapter(this.adapter);
		
		// The layout must provide a TextView as the list's empty view, or this cast or the setText
		// call fails.
		TextView emptyView = (TextView)this.getListView().getEmptyView();
		emptyView.setText(empty);
	}

	@Override
	public void onDestroyView() {
		// The adapter is detached before the view goes away, and onActivityCreated builds a new
		// one when the view returns.
		this.setListAdapter(null);
		super.onDestroyView();
	}

}
