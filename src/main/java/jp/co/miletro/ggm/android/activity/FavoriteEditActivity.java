/*
 * Sets up the favourites editing screen, which has three collapsible sections (stations, series
 * and talents), each with its own list and a header bar that toggles it. onCreate first takes over
 * any screen state saved in the application. It then builds the list of broadcaster types, which
 * is the basic set minus RADIKO and minus any type the user turned off, and starts the station
 * load through FavoriteEditManager. Only after that does it inflate and bind the layout and apply
 * the saved expand state. onStop writes the scroll position and the three expand flags back to the
 * application, and onRestart replaces the activity with a fresh instance whose onCreate reapplies
 * that state.
 */
package jp.co.miletro.ggm.android.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.ActivityBase;
import com.dalvavan.gguide.android.application.GGMApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.miletro.ggm.android.agent.StationDataAgent;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.favorite.ResumeFavoriteEditItem;
import jp.co.miletro.ggm.android.widget.FavoriteEditHeader;

import app.ui.listeners.FavoriteSeriesToggleListener;
import app.ui.listeners.FavoriteTalentToggleListener;
import app.ui.listeners.FavoriteViewToggleListener;
import app.ui.adapter2.FavoriteAdapter;
import app.ui.adapter2.FavoriteEditAdapter;
import app.ui.adapter2.FavoriteEditAdapter2;
import app.calralin.ActionLogUploader;
import app.epg.callback.FavoriteBroadcasterCallback;
import app.epg.callback.FavoriteEditManager;
import app.view.FavoriteEditView;

import net.cachapa.expandablelayout.ExpandableLayout;

public class FavoriteEditActivity extends ActivityBase {
    /**
     * Start index for the section loop in onCreate; the sections are numbered 0 to 2 there, as in
     * isSectionExpanded.
     */
    public static final int DEFAULT_VALUE = 0;
    @BindView(R.id.root_container)
    public LinearLayout rootContainer;
    /**
     * This id comes from the Material library's R class rather than the app's, so the layout must
     * give the scroll container that id.
     */
    @BindView(com.google.android.material.R.id.container)
    public NestedScrollView container;
    @BindView(R.id.favoriteRecyclerView)
    public RecyclerView favoriteRecyclerView;
    @BindView(R.id.favorite_edit_header)
    public FavoriteEditHeader editHeader;

    @BindView(R.id.favoriteSeriesRecyclerView)
    public RecyclerView favoriteSeriesRecyclerView;
    @BindView(R.id.favoriteTalentRecyclerView)
    public RecyclerView favoriteTalentRecyclerView;
    @BindView(R.id.favorite_expandable_layout)
    public ExpandableLayout favoriteExpandableLayout;
    @BindView(R.id.favoriteSeries_expandable_layout)
    public ExpandableLayout favoriteSeriesExpandableLayout;
    @BindView(R.id.favoriteTalent_expandable_layout)
    public ExpandableLayout favoriteTalentExpandableLayout;
    @BindView(R.id.favoriteViewChange)
    public ImageView favoriteViewChange;
    @BindView(R.id.favoriteSeriesViewChange)
    public ImageView favoriteSeriesViewChange;
    @BindView(R.id.favoriteTalentViewChange)
    public ImageView favoriteTalentViewChange;

    @BindView(R.id.singleBar)
    public LinearLayout singleBar;

    @BindView(R.id.groupBar)
    public LinearLayout groupBar;

    @BindView(R.id.talentBar)
    public LinearLayout talentBar;

    /**
     * Made visible as soon as the views are bound in onCreate.
     */
    @BindView(R.id.home_progressbar)
    public ProgressBar favoriteEditProgressBar;

    /**
     * True while the station list section is expanded.
     */
    public boolean siListExpanded = true;

    /**
     * True while the series list section is expanded.
     */
    public boolean seriesListExpanded = true;

    /**
     * True while the talent list section is expanded.
     */
    public boolean talentListExpanded = true;

    public FavoriteEditAdapter favoriteAdapter;

    public FavoriteEditAdapter2 seriesAdapter;

    public FavoriteAdapter talentAdapter;

    public boolean loading = false;

    /**
     * Current vertical scroll position of the container.
     */
    public int scrollY = -1;

    /**
     * Scroll position taken from the saved state, -1 if there was none.
     */
    public int restoredScrollY = -1;

    public int siScrollOffset;
    public int seriesScrollOffset;
    public int talentScrollOffset;

    /**
     * Holds the broadcaster types used for the station load. onCreate fills it and then links it
     * to callback through activityWrapper.
     */
    public FavoriteEditManager favoriteFilter =  new FavoriteEditManager();

    /**
     * Screen state taken from the application by restoreFavoriteState; null on a first visit,
     * which makes onCreate expand all three sections.
     */
    public ResumeFavoriteEditItem resumeItem;

    /**
     * Set once a favourite is deleted or its notification changed; the header then reopens the list.
     */
    public boolean edited;

    /**
     * The one wrapper handed to favoriteFilter as activityWrapper; being final, the manager always
     * holds the same object.
     */
    public final FavoriteEditCallback callback = new FavoriteEditCallback();

    /**
     * The screen as FavoriteEditManager, its callbacks and the adapters' listeners reach it.
     */
    public class FavoriteEditCallback implements FavoriteEditView {
        /**
         * Gives code outside the activity a direct reference to the enclosing screen.
         */
        public final FavoriteEditActivity activity = FavoriteEditActivity.this;
    }

    /**
     * Keeps track of the container's vertical scroll position.
     */
    public NestedScrollView.OnScrollChangeListener scrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int scrollX, int scrollY) {
            // Only the vertical offset is kept; it stays -1 until the first scroll event, and
            // onStop saves whatever it holds.
            FavoriteEditActivity.this.scrollY = y;
        }
    };



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getIntent();

        // Must run before the expand loop below, because it sets resumeItem, which decides each
        // section's state.
        restoreFavoriteState();

        hideHeader();

        // Build the broadcaster types shown in favorites and load their stations
        FavoriteEditManager filter = this.favoriteFilter;
        // Copies the basic set into a new list, so the removals below change only this list.
        ArrayList<SiType> siTypes = new ArrayList<>(SiType.getBasicSet());
        filter.siTypes = siTypes;
        // RADIKO is always dropped; remove takes an int index here, so this relies on RADIKO being
        // in the basic set, since indexOf gives -1 otherwise and remove(-1) throws.
        siTypes.remove(siTypes.indexOf(SiType.RADIKO));
        // The application's favourite broadcaster settings, if any, are stored on the manager;
        // when there are none, every basic type except RADIKO stays in the list.
        if ((filter.broadCast = GGMApplication.instance.favoriteBroadCast) != null) {
            new LinkedHashMap<>();
            for (Map.Entry<String, Boolean> entry : filter.broadCast.getAllFavBroadCastList().entrySet()) {
                // An entry set to false names a type the user turned off; its key must map to a
                // type still in the list, or indexOf returns -1 and remove throws. Example: a list
                // of three types with one false entry leaves two types for the load.
                if (!entry.getValue()) {
                    ArrayList<SiType> disabledTypes = filter.siTypes;
                    disabledTypes.remove(disabledTypes.indexOf(SiType.get(entry.getKey())));
                }
            }
        }
        // Computed after the removals, so it is false when the user turned CSP off.
        filter.hasCsp = filter.siTypes.contains(SiType.CSP);
        // The callback gets the same manager object, so it sees the filtered types and the
        // broadcaster settings.
        StationDataAgent.getInstance().NewLoadStationListForFavorite(filter.siTypes, new FavoriteBroadcasterCallback(filter));
        this.favoriteFilter.activityWrapper = callback;

        // The content layout must be added before binding, because the binding looks up every view
        // in the decor view and fails on any that is missing.
        addContentLayout(R.layout.activity_favorite_edit);

        ButterKnife.bind(this, getWindow().getDecorView());
        favoriteEditProgressBar.setVisibility(View.VISIBLE);
        // Restore the expand state of each section
        List<ExpandableLayout> expandableLayouts = Arrays.asList(favoriteExpandableLayout, favoriteSeriesExpandableLayout,
                favoriteTalentExpandableLayout);
        // Index i follows isSectionExpanded: 0 stations, 1 series, 2 talents. With a saved state,
        // a section saved as collapsed is closed without animation, and isSectionExpanded switches
        // its flag and icon; with no saved state, all three open.
        for (int i = DEFAULT_VALUE; i < expandableLayouts.size(); i++){
            if (null != resumeItem){
                boolean isExpand = isSectionExpanded(i);
                if (isExpand){
                    expandableLayouts.get(i).setExpanded(true, false);
                }else {
                    expandableLayouts.get(i).setExpanded(false, false);
                }
            }else {
                expandableLayouts.get(i).setExpanded(true, false);
            }
        }

        // Change animations are turned off on each list, so an item updated in place is redrawn
        // without the default cross-fade; the cast assumes the default animator is still
        // installed.
        favoriteTalentRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        ((DefaultItemAnimator) favoriteTalentRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        favoriteRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        ((DefaultItemAnimator) favoriteRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        favoriteSeriesRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        ((DefaultItemAnimator) favoriteSeriesRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // One divider instance is shared by the three vertical lists.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        favoriteTalentRecyclerView.addItemDecoration(dividerItemDecoration);
        favoriteRecyclerView.addItemDecoration(dividerItemDecoration);
        favoriteSeriesRecyclerView.addItemDecoration(dividerItemDecoration);


        // Each header bar gets its own listener, and each listener receives this activity to
        // toggle its section.
        FavoriteViewToggleListener favoriteViewToggleListener = new FavoriteViewToggleListener(this);

        FavoriteSeriesToggleListener favoriteSeriesToggleListener = new FavoriteSeriesToggleListener(this);


        FavoriteTalentToggleListener favoriteTalentToggleListener = new FavoriteTalentToggleListener(this);

        singleBar.setOnClickListener(favoriteViewToggleListener);
        groupBar.setOnClickListener(favoriteSeriesToggleListener);


        talentBar.setOnClickListener(favoriteTalentToggleListener);

        // Feeds scrollY, which onStop saves for the next start.
        container.setOnScrollChangeListener(scrollChangeListener);
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replaces the stored intent, so a later getIntent, such as the one in onRestart, returns
        // the newest one.
        setIntent(intent);

        // Picks up any state saved in the application since onCreate; the sections are not
        // re-expanded here.
        restoreFavoriteState();
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Coming back from the stopped state closes this instance and starts a new one with the
        // same intent. onStop has already stored the state in the application, so the new
        // instance's onCreate restores it.
        finish();
        startActivity(getIntent());
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onStart() {
        super.onStart();

        // Screen view log
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Logs a screen view under the name favorite_edit each time the screen starts.
        params.put("category", "sv");
        CalraLin log = new CalraLin("favorite_edit", params);
        ActionLogUploader.instance.upload(log);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Save the screen state for the next start
        resumeItem = new ResumeFavoriteEditItem();
        resumeItem.setScrollY(scrollY);
        resumeItem.setSiListExpand(siListExpanded);
        resumeItem.setSeriesListExpand(seriesListExpanded);
        resumeItem.setTalentListExpand(talentListExpanded);

        GGMApplication.instance.resumeFavoriteEditItem = resumeItem;
    }

    /**
     * Sets the title and takes over the saved screen state, if any.
     */
    public final void restoreFavoriteState() {
        // When the application holds no saved item, resumeItem and restoredScrollY keep their
        // current values, so on first creation they stay null and -1.
        setTitle(R.string.favorite_edit_title);
        ResumeFavoriteEditItem savedItem = GGMApplication.instance.resumeFavoriteEditItem;
        if (null != savedItem){
            resumeItem = savedItem;
            restoredScrollY = savedItem.getScrollY();
        }

    }

    /**
     * Applies the saved expand state of a section.
     *
     * @param position section index (0: stations, 1: series, 2: talents)
     * @return true if the section is expanded
     */
    public final boolean isSectionExpanded(int position) {
        // Requires resumeItem to be non-null. Besides returning the answer, a collapsed section
        // clears its flag and shows the shrink icon, while an expanded one leaves the flag at its
        // default true and the icon as laid out. Any index outside 0 to 2 returns false and
        // changes nothing.
        switch (position) {
            case 0:
                if (!resumeItem.isSiListExpand()){
                    siListExpanded = false;
                    favoriteViewChange.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.favorite_shrink));
                    return false;
                }
                return true;
            case 1:
                if (!resumeItem.isSeriesListExpand()){
                    seriesListExpanded = false;
                    favoriteSeriesViewChange.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.favorite_shrink));
                    return false;
                }
                return true;
            case 2:
                if (!resumeItem.isTalentListExpand()){
                    talentListExpanded = false;
                    favoriteTalentViewChange.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.favorite_shrink));
                    return false;
                }
                return true;
            default:
                return false;
        }
    }
}
