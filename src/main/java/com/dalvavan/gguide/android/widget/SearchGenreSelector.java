/*
 * A two-picker genre overlay. Each list is loaded from a typed array of string-array resources
 * that each hold [code, name]. The constructor fills the main picker and loads the sub list for
 * its first entry. Changing the main genre reloads the sub list, chosen by the main genre's
 * display name, and resets the sub selection to its first entry. setSelectedGenres presets both
 * pickers from codes and installs the change listeners. Decide writes a label into
 * SearchActivity's genre button, and getSearchGenre copies out the current codes and names.
 */
package com.dalvavan.gguide.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import ads.integration.AdIntegrationUtils;

import lib.shared.model.genre.spinner.pair.GenrePair;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.SearchActivity;

import java.util.ArrayList;

public class SearchGenreSelector extends LinearLayout {

    public interface GenreListener {
        void onGenreChange(String mainTag, String subTag);
        void onGenreHide();
    }

    /**
     * "-1" as a code means no genre. A genre counts as present only when its code is non-null and
     * not "-1" and its name is non-null.
     */
    public static class SearchGenre {
        public String mainCode = "-1";
        public String mainName = null;
        public String subCode = "-1";
        public String subName = null;

        public boolean hasMainGenre() {
            return mainCode != null && mainName != null && !mainCode.equals("-1");
        }

        public boolean hasSubGenre() {
            return subCode != null && subName != null && !subCode.equals("-1");
        }
    }

    @BindView(R.id.background_view)
    public View mBackgroundView;

    @BindView(R.id.numPickerGenre)
    public MyNumberPicker mMainGenrePicker;
    @BindView(R.id.numPickerSubGenre)
    public MyNumberPicker mSubGenrePicker;

    @BindView(R.id.decideButton)
    public Button mDecideButton;

    public GenreListener listener;

    public Context context;

    /**
     * Kept in step with the pickers by the change listeners and by updateSubGenres, which resets
     * selectedSubGenre.
     */
    public GenrePair selectedMainGenre;
    public GenrePair selectedSubGenre;

    public ArrayList<GenrePair> mainGenres;
    public ArrayList<GenrePair> subGenres;

    public SearchGenreSelector(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.layout_search_genre_selector, this);
        ButterKnife.bind(this, view);

        // キー入力での変更を無効にする
        mMainGenrePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mSubGenrePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        mDecideButton.setOnClickListener(decideClickListener);
        mBackgroundView.setOnClickListener(backgroundClickListener);

        mainGenres = loadGenreArray(R.array.spinner_1st_category_data);
        // The first loaded entry is the default main selection.
        selectedMainGenre = mainGenres.get(0);

        String[] mainGenreDisplay = new String[mainGenres.size()];
        for (int i = 0; i < mainGenres.size(); i++) {
            mainGenreDisplay[i] = mainGenres.get(i).second;
        }
        // The range is collapsed to 0 before new labels are set, so it never exceeds the length of
        // the labels array. Otherwise the picker would index past the end of a shorter array, for
        // example 3 labels with an old range of 0 to 9.
        mMainGenrePicker.setMinValue(0);
        mMainGenrePicker.setMaxValue(0);
        mMainGenrePicker.setDisplayedValues(mainGenreDisplay);
        mMainGenrePicker.setMaxValue(mainGenres.size() - 1);
        mMainGenrePicker.setMinValue(0);
        mMainGenrePicker.setValue(0);

        updateSubGenres(selectedMainGenre.second);
    }

    public OnClickListener decideClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            hide();
            // Both selections must be set, otherwise the click only hides the overlay.
            if (listener != null && selectedMainGenre != null && selectedSubGenre != null) {
                String mainGenreDisplay = selectedMainGenre.second;
                String subGenreDisplay = selectedSubGenre.second;
                // The listener must be a SearchActivity.GenreSelectListener; outer is the activity
                // whose button gets the label.
                SearchActivity.GenreSelectListener genreListener = (SearchActivity.GenreSelectListener) listener;

                // The label is chosen in priority order: the sub name when isAllKeyword is false
                // for it, otherwise the main name under the same test, otherwise the
                // genre_not_selected string.
                if (!AdIntegrationUtils.isAllKeyword(subGenreDisplay)) {
                    genreListener.outer.mGenreSelectButton.setText(subGenreDisplay);
                } else if (!AdIntegrationUtils.isAllKeyword(mainGenreDisplay)) {
                    genreListener.outer.mGenreSelectButton.setText(mainGenreDisplay);
                } else {
                    SearchActivity activity = genreListener.outer;
                    activity.mGenreSelectButton.setText(activity.getString(R.string.genre_not_selected));
                }
            }
        }
    };

    public OnClickListener backgroundClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            hide();
        }
    };

    /**
     * Fades only the background view, then hides the whole selector.
     */
    public void hide() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }
            public void onAnimationRepeat(Animation animation) {
            }
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
            }
        });
        mBackgroundView.startAnimation(animation);
    }

    /**
     * ジャンルの選択をセットします。
     * @param mainGenreCode セットするメインジャンルコード
     * @param subGenreCode セットするサブジャンルコード
     * @param listener
     */

    public void setSelectedGenres(String mainGenreCode, String subGenreCode, GenreListener listener) {
        // Stores the listener, moves the pickers to the given codes, and installs the change
        // listeners, replacing any from earlier calls.
        this.listener = listener;

        if (mainGenreCode != null && !mainGenreCode.equals("-1")) {
            // Keeps the first character and appends "0", so for example "15" becomes "10". That
            // value is then matched against the main codes.
            mainGenreCode = mainGenreCode.substring(0, 1) + "0";
            // If no main code matches, the main selection, picker and sub list stay as they were.
            for (int i = 0; i < mainGenres.size(); i++) {
                if (mainGenres.get(i).first.equals(mainGenreCode)) {
                    selectedMainGenre = mainGenres.get(i);
                    mMainGenrePicker.setValue(i);
                    // Reloads the sub list for the new main genre and resets the sub selection to
                    // its first entry.
                    updateSubGenres(selectedMainGenre.second);
                    break;
                }
            }
        }
        // Must run after the main preset, because updateSubGenres replaces subGenres and would
        // undo an earlier sub selection.
        if (subGenreCode != null) {
            setSubGenreValue(subGenreCode);
        }

        mMainGenrePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A main change reloads the sub list and resets the sub selection to its first
                // entry.
                selectedMainGenre = mainGenres.get(newVal);
                updateSubGenres(selectedMainGenre.second);
            }
        });
        mSubGenrePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedSubGenre = subGenres.get(newVal);
            }
        });
    }

    /**
     * 指定された配列リソースからジャンルの一覧を生成します。
     * @param resId
     * @return
     */
    public final ArrayList<GenrePair> loadGenreArray(int resId) {
        // Each item of the typed array refers to a string array whose [0] is the code and [1] is
        // the name. Items without a resource id read -1 and are skipped.
        TypedArray categoryData = getResources().obtainTypedArray(resId);
        ArrayList<GenrePair> ret = new ArrayList<GenrePair>();

        for (int i = 0; i < categoryData.length(); i++) {
            int categoryId = categoryData.getResourceId(i, -1);
            if (categoryId > -1) {
                String[] gc = getResources().getStringArray(categoryId);
                ret.add(new GenrePair(gc[0], gc[1]));
            }
        }
        // Releases the TypedArray, which is required after obtainTypedArray; the list has been
        // built by then.
        categoryData.recycle();
        return ret;
    }

    /**
     * サブジャンルの値をセットします。
     * サブジャンルの一覧からジャンルコードに一致するジャンルを選択します。
     * @param subGenreCode
     */
    private void setSubGenreValue(String subGenreCode) {
        // A null code or "-1", like a code with no match, leaves the current sub selection
        // unchanged.
        if (subGenreCode == null || subGenreCode.equals("-1")) {
            return;
        }

        for (int i = 0; i < subGenres.size(); i++) {
            GenrePair entry = subGenres.get(i);
            if (entry.first.equals(subGenreCode)) {
                selectedSubGenre = entry;
                mSubGenrePicker.setValue(i);
                break;
            }
        }
    }

    /**
     * Copies the current selection into a new value, so later picker changes do not alter it. Both
     * selections must be non-null.
     */
    public SearchGenre getSearchGenre() {
        SearchGenre searchGenre = new SearchGenre();
        searchGenre.mainCode = selectedMainGenre.first;
        searchGenre.mainName = selectedMainGenre.second;
        searchGenre.subCode = selectedSubGenre.first;
        searchGenre.subName = selectedSubGenre.second;
        return searchGenre;
    }

    /**
     * Picks the sub-genre array by the main genre's display name; "すべて" and any unlisted name both
     * load the not-selected list. It then rebuilds the sub picker the same way the constructor
     * builds the main picker.
     */
    public final void updateSubGenres(String mainGenreDisplay) {
        int resId = 0;
        if (mainGenreDisplay.equals("ドラマ")) {
            resId = R.array.spinner_2nd_category_drama_data;
        } else if (mainGenreDisplay.equals("映画")) {
            resId = R.array.spinner_2nd_category_movie_data;
        } else if (mainGenreDisplay.equals("スポーツ")) {
            resId = R.array.spinner_2nd_category_sports_data;
        } else if (mainGenreDisplay.equals("音楽")) {
            resId = R.array.spinner_2nd_category_music_data;
        } else if (mainGenreDisplay.equals("バラエティ")) {
            resId = R.array.spinner_2nd_category_variety_data;
        } else if (mainGenreDisplay.equals("情報／ワイドショー")) {
            resId = R.array.spinner_2nd_category_info_data;
        } else if (mainGenreDisplay.equals("ニュース／報道")) {
            resId = R.array.spinner_2nd_category_news_data;
        } else if (mainGenreDisplay.equals("アニメ／特撮")) {
            resId = R.array.spinner_2nd_category_anime_data;
        } else if (mainGenreDisplay.equals("ドキュメンタリー／教養")) {
            resId = R.array.spinner_2nd_category_documentary_data;
        } else if (mainGenreDisplay.equals("劇場／公演")) {
            resId = R.array.spinner_2nd_category_show_data;
        } else if (mainGenreDisplay.equals("趣味／教育")) {
            resId = R.array.spinner_2nd_category_hobby_data;
        } else if (mainGenreDisplay.equals("福祉")) {
            resId = R.array.spinner_2nd_category_welfare_data;
        } else if (mainGenreDisplay.equals("すべて")) {
            resId = R.array.spinner_2nd_category_not_selected_data;
        } else {
            resId = R.array.spinner_2nd_category_not_selected_data;
        }

        subGenres = loadGenreArray(resId);
        // Every reload resets the sub selection to the first entry, matching the picker value set
        // below.
        selectedSubGenre = subGenres.get(0);
        String[] subGenreDisplay = new String[subGenres.size()];
        for (int i = 0; i < subGenres.size(); i++) {
            subGenreDisplay[i] = subGenres.get(i).second;
        }
        mSubGenrePicker.setMinValue(0);
        mSubGenrePicker.setMaxValue(0);
        mSubGenrePicker.setDisplayedValues(subGenreDisplay);
        mSubGenrePicker.setMaxValue(subGenres.size() - 1);
        mSubGenrePicker.setMinValue(0);
        mSubGenrePicker.setValue(0);
    }
}
