/*
 * Wraps a GenreListView in an alert with a close button and marks the genre at selectedIndex as
 * checked. The caller fills listener, genres and selectedIndex before the dialog is created.
 * Selection events go from the list view straight to that listener, not through this fragment.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.ipg.gguide.dcm_app.android.R;

import java.util.ArrayList;

import app.search.ui.GenreListView;
import jp.co.miletro.ggm.android.model.EpgGenre;

public class GenreListDialog extends DialogFragment
{
    public GenreListView.GenreSelectListener listener;
    public ArrayList<EpgGenre> genres;
    /**
     * This is a zero-based index into genres. An index outside the list leaves every item
     * unchecked.
     */
    public int selectedIndex;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        GenreListView genreListView = new GenreListView(this.getActivity());
        // If genres is null, the loop below throws.
        ArrayList<EpgGenre> genres = this.genres;
        int selectedIndex = this.selectedIndex;
        genreListView.selectListener = listener;

        // 選択中の位置にチェックを付けた項目を作る
        ArrayList<GenreListView.GenreItem> items = new ArrayList<>();
        int index = 0;
        // index counts positions as the list is walked, so with selectedIndex 2 only the third
        // genre is created with true.
        for (EpgGenre genre : genres) {
            items.add(genreListView.new GenreItem(genre.getSiType(), genre.getCsGenreData(), index == selectedIndex));
            index++;
        }
        // The divider colour comes from a resource, and the height of 1 is in pixels.
        genreListView.setDivider(new ColorDrawable(genreListView.getResources().getColor(R.color.startup_epg_genre_text)));
        genreListView.setDividerHeight(1);
        genreListView.setAdapter(genreListView.new GenreAdapter(genreListView.context, items));

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity(), R.style.GgmDialogTheme);
        builder.setView(genreListView);
        builder.setNegativeButton("閉じる", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ボタンを押すとダイアログは閉じる
            }
        });
        return builder.create();
    }


}
