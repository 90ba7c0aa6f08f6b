/*
 * A clickable text span that carries a Uri and, when tapped, passes the Uri's string form to a
 * callback. It is drawn in a link colour from resources and without an underline. LinkUtil.linkify
 * creates one for each matched mail address or URL.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ipg.gguide.dcm_app.android.R;

import app.callbacks.Handler2;
import jp.co.miletro.ggm.android.activity.EventDetailActivity;

/**
 * リンク用の{@link ClickableSpan}.
 *
 */
public final class LinkSpan extends ClickableSpan {

    /**
     * Within this class it is used only to resolve the link colour.
     */
    public final Context context;

    /**
     * May be null; when it is set, onClick requires it to be an EventDetailActivity.LinkHandler.
     */
    public final Handler2 callback;

    public final Uri uri;

    public LinkSpan(final Handler2 callback, final Uri uri,
                    final Context context) {
        super();
        this.callback = callback;
        this.uri = uri;
        this.context = context;
    }

    /**
     * タップイベント.<br>
     * リンクをタップしたときの挙動
     */
    @Override
    public void onClick(final View widget) {
        // A null callback makes the tap do nothing; otherwise the cast throws ClassCastException
        // unless the callback is an EventDetailActivity.LinkHandler.
        if (callback != null) {
            final String uriStr = uri.toString();
            ((EventDetailActivity.LinkHandler) callback).onLinkClick(uriStr);
        }
    }

    @Override
    public void updateDrawState(final TextPaint textPaint) {
        // Because super is not called, this replaces ClickableSpan's default link colour and
        // underline instead of adding to them.
        textPaint.setColor(ContextCompat.getColor(context, R.color.event_detail_link_text));
        textPaint.setUnderlineText(false);
    }
}
