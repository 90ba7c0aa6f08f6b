/*
 * Abstract base for fragments that list the stations of one SI type, grouped by EPG genre.
 * onCreate reads the type from the arguments, onCreateView binds the recycler and error views, and
 * onStart runs StartupLoader. Once it loads, or fails while cached station data exists,
 * loadStations builds one SectionGroup per genre through the subclass's createStationItem and
 * installs the subclass's createAdapter result. When loading fails with no cache, the list is
 * hidden and the error text shown instead.
 */
package jp.co.miletro.ggm.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.epg.favorite.StartupLoader;
import app.ui.adapter2.StationSettingsAdapter;
import app.section.SectionGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

import java.util.ArrayList;

import jp.co.miletro.ggm.android.agent.GgmGroupAgent;
import jp.co.miletro.ggm.android.agent.StationDataAgent;
import jp.co.miletro.ggm.android.collection.StationDataList;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.model.EpgGenre;
import jp.co.miletro.ggm.android.model.EpgGenreCore;

abstract public class StationSettingsFragment extends Fragment {

    @BindView(R.id.station_recycler)
    public RecyclerView mStationRecyclerView;
    @BindView(R.id.error_text)
    public TextView mErrorText;

    public SiType siType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // SI_TYPE is read as an int and mapped by SiType.get; without arguments siType stays
            // null and is passed on unchanged.
            siType = SiType.get(bundle.getInt("SI_TYPE"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_station_settings, container, false);
        // Binding fills mStationRecyclerView and mErrorText, so it must come before any use of
        // those fields below.
        ButterKnife.bind(this, view);

        // The RecyclerView's own size does not depend on its contents, letting it skip relayout
        // when items change.
        mStationRecyclerView.setHasFixedSize(true);
        mStationRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((DefaultItemAnimator) mStationRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false); // Avoid fully view invalidation in case of notyfing the items.
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen reloads station data and rebuilds the
        // adapter.
        new StartupLoader().load(siType, new StartupLoader.LoadListener() {
            @Override
            public void onLoaded() {
                loadStations(StationSettingsFragment.this);
            }

            @Override
            public void onFailed(GgmError2 error) {
                // A failed load still shows the list when station data for this type was cached
                // earlier.
                if (StationDataAgent.getInstance().hasCachedStationData(siType)) {
                    loadStations(StationSettingsFragment.this);
                } else {
                    mStationRecyclerView.setVisibility(View.GONE);
                    mErrorText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Static and given the fragment explicitly; groups keep the order of getEpgGenreList, and
     * every genre gets one group whatever its station list holds.
     */
    public static void loadStations(StationSettingsFragment fragment) {
        ArrayList<EpgGenre> epgGenres = GgmGroupAgent.getInstance().getEpgGenreList(fragment.siType);
        ArrayList<SectionGroup> sectionGroups = new ArrayList<>();
        for (EpgGenre epgGenre: epgGenres) {
            EpgGenreCore core = epgGenre.getEpgGenreCore();
            StationDataList stations = StationDataAgent.getInstance().getStationDataList(core);
            sectionGroups.add(fragment.createStationItem(epgGenre, stations));
        }
        StationSettingsAdapter adapter = fragment.createAdapter(fragment.getActivity(), sectionGroups);
        fragment.mStationRecyclerView.setAdapter(adapter);
    }

    /**
     * Subclasses turn one genre and its stations into a section; loadStations calls this once per
     * genre.
     */
    abstract public SectionGroup createStationItem(@NonNull EpgGenre epgGenre, @NonNull StationDataList stations);

    /**
     * Subclasses choose the adapter for the built groups; the result replaces any adapter already
     * set on the list.
     */
    abstract public StationSettingsAdapter createAdapter(@NonNull Context context, @NonNull ArrayList<SectionGroup> groups);

}
