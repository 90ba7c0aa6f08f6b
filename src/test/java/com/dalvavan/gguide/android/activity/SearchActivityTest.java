/*
 * Drives SearchActivity with a local stub server: typed and keyboard searches, the genre and date
 * overlays, a data URI, the two refusal dialogs, the server's keyword pages, the search history
 * and the two ad banners. Most checks read the SEARCH_PARAM extra of the next started activity,
 * whose parameters come in a fixed order: programDate, siType, majorGenre, minorGenre, then q.
 * Work posted to the main looper is run by idle, results from other threads are waited for with
 * await, and the helpers open, pick, search and dialog take the user's own steps.
 */
package com.dalvavan.gguide.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.inputmethod.EditorInfo;
import android.widget.NumberPicker;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.ipg.gguide.dcm_app.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNumberPicker;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.search.model.SearchKeywordHolder;
import app.search.util.SearchUtil;
import app.ui.fragment.SearchKeywordListFragment;
import jp.co.miletro.ggm.android.AppRunner;
import jp.co.miletro.ggm.android.activity.webview.SearchResultActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import jp.co.miletro.ggm.android.Await;

/**
 * The search screen against the stand-in server: the search and its results page, genre
 * and date choices, a data URI, the two refusals, the keyword pages and history, the banners.
 */
@RunWith(AppRunner.class)
public class SearchActivityTest {

    private StubServer server;
    private final Context app = ApplicationProvider.getApplicationContext();

    /**
     * Started before and stopped after each test, so each test gets its own server.
     */
    @Before
    public void start() throws IOException {
        server = StubServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void idle() {
        // Advances the main looper's clock by 500 ms and runs what falls due, so posts delayed
        // within that time run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Volley answers on its own threads and posts to the main looper: run it until done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        Await.until(done);
    }

    private static SearchActivity open(Intent intent) {
        // setup takes the activity through create, start and resume; the idle afterwards lets its
        // first posted work run before the test looks.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private SearchActivity open() {
        return open(new Intent(app, SearchActivity.class));
    }

    /** What a user's turn of the wheel does: the value moves and the picker's listener hears it. */
    private static void pick(NumberPicker picker, int value) {
        int old = picker.getValue();
        // setValue alone does not call the change listener, so the helper calls it through the
        // shadow with the old and new values.
        picker.setValue(value);
        ((ShadowNumberPicker) Shadow.extract(picker)).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    private static void search(SearchActivity activity, String keyword) {
        activity.mSearchHeader.setQueryString(keyword);
        activity.mSearchButton.performClick();
    }

    private static String param(SearchActivity activity) {
        // Each call takes the next started activity off the queue, so a second call after one
        // search gets null.
        return shadowOf(activity).getNextStartedActivity().getStringExtra("SEARCH_PARAM");
    }

    private static AlertDialog dialog(SearchActivity activity) {
        // Dialog fragments are shown by a transaction, so pending ones are run first and the
        // looper idled; the latest AlertDialog is then the one just shown.
        activity.getFragmentManager().executePendingTransactions();
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static SearchKeywordListFragment page(SearchActivity activity, int position) {
        // This is the tag FragmentPagerAdapter gives its fragments, built from the pager's view id
        // and the page position.
        return (SearchKeywordListFragment) activity.getFragmentManager()
                .findFragmentByTag("android:switcher:" + activity.mViewPager.getId() + ":" + position);
    }

    private static List<String> texts(List<SearchKeywordHolder> keywords) {
        List<String> out = new ArrayList<>();
        for (SearchKeywordHolder k : keywords) {
            out.add(k.keyword);
        }
        return out;
    }

    private static String enc(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s, "UTF-8");
    }

    // a keyword with 地デジ only (the saved default) opens the results page on the search URL
    @Test
    public void aKeywordSearchWithTerrestrialOnlyOpensTheResultsPage() {
        SearchActivity activity = open();

        search(activity, "ニュース");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ニュース", next.getStringExtra("SEARCH_QUERY"));
        // The saved default has only terrestrial on, so siType is 3 and the keyword follows q=
        // percent-encoded; the search is also recorded in the history.
        assertEquals("&siType=3&q=%E3%83%8B%E3%83%A5%E3%83%BC%E3%82%B9", next.getStringExtra("SEARCH_PARAM"));
        assertEquals(Arrays.asList("ニュース"), SearchUtil.loadSearchHistory(activity));

        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        // The results page's URL is parsed back, and getQueryParameter decodes q to the plain
        // keyword.
        Uri loaded = Uri.parse(shadowOf(result.getWebView()).getLastLoadedUrl());
        assertEquals("https", loaded.getScheme());
        assertEquals("guide.example", loaded.getHost());
        assertEquals("/web/v6/keywordSearch.action", loaded.getPath());
        assertEquals("3", loaded.getQueryParameter("siType"));
        assertEquals("ニュース", loaded.getQueryParameter("q"));
    }

    // the keyboard's search key searches as the search button does
    @Test
    public void theKeyboardSearchKeySearches() {
        SearchActivity activity = open();
        activity.mSearchHeader.setQueryString("x");

        // onEditorAction with the search action acts as the keyboard's search key and must give
        // the same parameter as the button.
        activity.mSearchHeader.mSearchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertEquals("&siType=3&q=x", param(activity));
    }

    // the genre and date overlays' choices go into the search; "すべて" takes the date back out
    @Test
    public void theChosenGenreAndDateAreSentAndAllDatesClearsTheDate() throws UnsupportedEncodingException {
        SearchActivity activity = open();
        activity.mGenreSelectButton.performClick();
        // Position 2 on both pickers chooses the major genre ドラマ and its minor genre 時代劇, and the
        // button shows the minor genre's name.
        pick(activity.mGenreSelector.mMainGenrePicker, 2);
        pick(activity.mGenreSelector.mSubGenrePicker, 2);
        activity.mGenreSelector.mDecideButton.performClick();
        assertEquals("時代劇", activity.mGenreSelectButton.getText().toString());

        activity.mDateSelectButton.performClick();
        // The date picker has nine entries, 0 to 8; entry 0 means no date and entry 1 is the first
        // listed day.
        assertEquals(9, activity.mDateSelector.mNumPickerDate.getMaxValue() + 1);
        pick(activity.mDateSelector.mNumPickerDate, 1);
        activity.mDateSelector.mDecideButton.performClick();
        Calendar first = Calendar.getInstance();
        // The first day is taken to start at 5:00: at 3:00 the expected programDate is the
        // previous calendar day, at 5:00 or later today's.
        if (first.get(Calendar.HOUR_OF_DAY) < 5) {
            first.add(Calendar.DATE, -1);
        }

        search(activity, "x");
        assertEquals("&programDate=" + DateFormat.format("yyyyMMdd", first) + "&siType=3&majorGenre=" + enc("ドラマ")
                + "&minorGenre=" + enc("時代劇") + "&q=x", param(activity));

        activity.mDateSelectButton.performClick();
        // Choosing entry 0 again shows the not-selected text and drops programDate from the
        // parameters, while the genres stay.
        pick(activity.mDateSelector.mNumPickerDate, 0);
        activity.mDateSelector.mDecideButton.performClick();
        assertEquals(activity.getString(R.string.date_not_selected), activity.mDateSelectButton.getText().toString());
        search(activity, "x");
        assertEquals("&siType=3&majorGenre=" + enc("ドラマ") + "&minorGenre=" + enc("時代劇") + "&q=x", param(activity));
    }

    // a data URI preselects its genres, turns every channel type on and searches with the URI;
    // from=reminder keeps the saved types
    @Test
    public void aDataUriPreselectsTheGenresAndSearches() {
        // The genre names in the URI must be matched to their codes, here ドラマ to 20 and 時代劇 to 22.
        Uri uri = Uri.parse("ggm://search?majorGenre=" + Uri.encode("ドラマ") + "&minorGenre=" + Uri.encode("時代劇") + "&q=x");
        SearchActivity activity = open(new Intent(app, SearchActivity.class).setData(uri));

        assertEquals("20", activity.mGenreSelector.getSearchGenre().mainCode);
        assertEquals("22", activity.mGenreSelector.getSearchGenre().subCode);
        assertEquals("時代劇", activity.mGenreSelectButton.getText().toString());
        assertTrue(activity.mDttbChecked && activity.mBsChecked && activity.mCsChecked);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // With a data URI the whole URI is passed on as SEARCH_URL and no SEARCH_PARAM is built.
        assertEquals(uri.toString(), next.getStringExtra("SEARCH_URL"));
        assertEquals("x", next.getStringExtra("SEARCH_QUERY"));
        assertNull(next.getStringExtra("SEARCH_PARAM"));

        SearchActivity fromReminder = open(new Intent(app, SearchActivity.class)
                .setData(Uri.parse("ggm://search?q=x&from=reminder")));
        assertTrue(fromReminder.mDttbChecked);
        assertFalse(fromReminder.mBsChecked || fromReminder.mCsChecked);
    }

    // the CS button is labelled by the CS type, and that type is the siType sent for CS
    @Test
    public void thePaidCsTypeLabelsTheCsButtonAndIsSentForCs() {
        // CS category 9 with terrestrial off and CS on makes CS the only type, so the sent siType
        // is the category id 9, and the CS button takes the paid CS label.
        app.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit().putInt("selected_cs_category_id", 9)
                .putBoolean("SERCH_DTTB_CHECKED", false).putBoolean("SERCH_CS_CHECKED", true).commit();
        SearchActivity activity = open();

        assertEquals(activity.getString(R.string.category_cspd_text), activity.mCsCheckButton.getText().toString());
        search(activity, "x");
        assertEquals("&siType=9&q=x", param(activity));
    }

    // no keyword and no genre, or no channel type, shows its dialog and searches nothing;
    // a genre alone is enough to search
    @Test
    public void anEmptySearchOrNoChannelTypeShowsItsDialog() {
        SearchActivity activity = open();

        search(activity, "");
        assertEquals(activity.getString(R.string.dialog_search_keyword_empty),
                shadowOf(dialog(activity)).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Dismissed so the next refusal shows a dialog of its own.
        dialog(activity).dismiss();

        pick(activity.mGenreSelector.mMainGenrePicker, 2);
        search(activity, "");
        assertTrue(param(activity).contains("majorGenre="));

        // Clicking the terrestrial button turns the only checked type off and saves that at once,
        // leaving no channel type for the next search.
        activity.mDttbCheckButton.performClick();
        assertFalse(app.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).getBoolean("SERCH_DTTB_CHECKED", true));
        search(activity, "x");
        assertEquals(activity.getString(R.string.dialog_search_sitype_empty),
                shadowOf(dialog(activity)).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // popular and recommended keywords come from the server in their order; a tap searches one
    @Test
    public void serverKeywordsAreListedAndATapSearchesOne() throws InterruptedException {
        SearchActivity activity = open();
        SearchKeywordListFragment popular = page(activity, 0);
        SearchKeywordListFragment recommended = page(activity, 1);
        // Both keyword lists arrive from the server off the main thread, so the test waits until
        // the pages hold 3 popular and 2 recommended keywords.
        await(() -> popular.keywords.size() == 3 && recommended.keywords.size() == 2);
        assertEquals(Arrays.asList("ニュース", "ドラマ", "野球"), texts(popular.keywords));
        assertEquals(Arrays.asList("映画", "音楽"), texts(recommended.keywords));

        // Clicking the row view the adapter builds for position 1 searches that keyword.
        popular.adapter.getView(1, null, popular.getListView()).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("ドラマ", next.getStringExtra("SEARCH_QUERY"));
        assertTrue(next.getStringExtra("SEARCH_PARAM").endsWith("&q=" + Uri.encode("ドラマ")));
    }

    // the history keeps ten keywords, newest first, a repeat stays put; delete asks, then empties it
    @Test
    public void theHistoryKeepsTheLastTenAndDeleteAsksFirst() {
        SearchActivity activity = open();
        activity.mHistoryTabButton.performClick();
        idle();
        SearchKeywordListFragment history = page(activity, 2);

        // Eleven searches, k0 to k10, push k0 out of the ten kept; searching k5 again leaves it
        // where it was rather than moving it to the front.
        for (int i = 0; i <= 10; i++) {
            search(activity, "k" + i);
        }
        search(activity, "k5");
        List<String> expected = Arrays.asList("k10", "k9", "k8", "k7", "k6", "k5", "k4", "k3", "k2", "k1");
        assertEquals(expected, SearchUtil.loadSearchHistory(activity));
        assertEquals(expected, texts(history.keywords));

        // A tap on the first history row asks before deleting; the positive button empties both
        // the saved history and the page's list.
        history.getListView().getAdapter().getView(0, null, history.getListView()).performClick();
        AlertDialog ask = dialog(activity);
        assertEquals("履歴を削除しますか？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(SearchUtil.loadSearchHistory(activity).isEmpty());
        assertTrue(history.keywords.isEmpty());
    }

    // once both ad slots are laid out, both banners are requested; the stand-in's no-fill
    // resolves Ad Manager and shows neither
    @Test
    public void bothBannersAreRequestedOnceLaidOut() {
        SearchActivity activity = open();

        // The first child of each slot is its ad view, one Ad Manager and one AdMob; adsResolved
        // is true while neither loaded flag is set.
        assertTrue(activity.adManagerOverlayAd.getChildAt(0) instanceof AdManagerAdView);
        assertTrue(activity.adMobOverlayAd.getChildAt(0) instanceof AdView);
        assertTrue(activity.adsResolved);
        assertFalse(activity.adManagerLoaded || activity.adMobLoaded);
    }
}
