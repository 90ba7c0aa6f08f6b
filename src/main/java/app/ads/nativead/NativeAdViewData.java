package app.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

/**
 * Plain holder for the fields of one native ad view: texts, icon, image URI and a click handler.
 */
public class NativeAdViewData {

    public String callToAction;
    public String advertiser;
    public String body;
    public String headline;
    public Drawable icon;
    public Uri imageUri;
    public View.OnClickListener clickListener;


}
