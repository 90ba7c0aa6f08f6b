/*
 * Inherits all three empty callbacks, so its listener treats a date fade exactly like a genre
 * fade.
 */
package app.guide.tv.mobile.widget;

import android.view.View;

/**
 * Listener of the search date selector's fade-in: like the genre selector's, no step of the
 * animation changes the already visible selector.
 */
public class DateFadeListener extends GenreFadeListener {

    public DateFadeListener(View selector) {
        super(selector);
    }
}
