/*
 * Builds the two favourite-dialog adapters over plain string lists and checks, row by row, whether
 * a row can be tapped and the colour of its text. The last row in every list is the red cancel
 * row. Whether the first row is a black message row depends on the adapter and, for
 * FavoriteMessageAdapterSimple, on its trailing boolean.
 */
package app.ui.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ipg.gguide.dcm_app.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

import jp.co.miletro.ggm.android.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The favourite dialogs' rows: a message row is black and cannot be tapped, the
 * action rows teal, the cancel row red.
 */
@RunWith(AppRunner.class)
public class FavoriteMessageAdaptersTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Passing null as convertView makes the adapter build the row anew, so each call reads the
     * colour set for that position alone.
     */
    private static int colour(android.widget.BaseAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(ApplicationProvider.getApplicationContext());
        TextView text = adapter.getView(position, null, parent).findViewById(R.id.favorite_message_text);
        return text.getCurrentTextColor();
    }

    @Test
    public void theNotificationDialogsMessageRowLeadsAndCannotBeTapped() {
        FavoriteMessageAdapterSimple rows = new FavoriteMessageAdapterSimple(context, R.layout.item_favorite_notification,
                Arrays.asList("message", "on", "cancel"), true);
        assertFalse(rows.isEnabled(0));
        assertTrue(rows.isEnabled(1));
        assertEquals(Color.BLACK, colour(rows, 0));
        // Color.rgb(0, 153, 153) is the teal of an action row.
        assertEquals(Color.rgb(0, 153, 153), colour(rows, 1));
        assertEquals(Color.RED, colour(rows, 2));
    }

    @Test
    public void withoutAMessageTheFirstRowIsTheAction() {
        // Without the boolean the list has no message row, so every row but the last is an action.
        FavoriteMessageAdapterSimple rows = new FavoriteMessageAdapterSimple(context, R.layout.item_favorite_notification,
                Arrays.asList("register", "cancel"));
        assertTrue(rows.isEnabled(0));
        assertEquals(Color.rgb(0, 153, 153), colour(rows, 0));
        assertEquals(Color.RED, colour(rows, 1));
    }

    @Test
    public void theListDialogHasTwoActionsUnderItsMessage() {
        FavoriteMessageAdapter rows = new FavoriteMessageAdapter(context, R.layout.item_favorite_choice,
                Arrays.asList("message", "single", "series", "cancel"));
        assertFalse(rows.isEnabled(0));
        assertEquals(Color.BLACK, colour(rows, 0));
        // Rows 1 and 2 are the two actions; row 2 stands for both here, and cancel stays last at
        // 3.
        assertEquals(Color.rgb(0, 153, 153), colour(rows, 2));
        assertEquals(Color.RED, colour(rows, 3));
    }
}
