/*
 * Resolves each of VodHeaderContentView's ten bound fields from the inflated icon-area layout and
 * clears them all on unbind. Typed lookups fail at once if an id is absent or its view has another
 * class, so the layout and these calls must change together.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ipg.gguide.dcm_app.android.R;

public class VodHeaderContentView_ViewBinding implements Unbinder {

    private VodHeaderContentView target;

    @UiThread
    public VodHeaderContentView_ViewBinding(VodHeaderContentView target, View source) {
        this.target = target;

        // Flow is a ConstraintLayout helper that arranges the views it references; binding it as
        // Flow requires the layout to declare that exact helper type.
        target.vodFlowLayout = Utils.findRequiredViewAsType(source, R.id.vod_flow_layout,
                "field 'vodFlowLayout'", Flow.class);

        // Each of the five icon slots must be an EventVodHeaderIcon in the layout; the lookup
        // checks the cast against that class.
        target.vodImageFirst = Utils.findRequiredViewAsType(source, R.id.vod_image_first, "field 'vodImageFirst'",
                EventVodHeaderIcon.class);
        target.vodImageSecond = Utils.findRequiredViewAsType(source, R.id.vod_image_second, "field 'vodImageSecond'",
                EventVodHeaderIcon.class);
        target.vodImageThird = Utils.findRequiredViewAsType(source, R.id.vod_image_third, "field 'vodImageThird'",
                EventVodHeaderIcon.class);
        target.vodImageFourth = Utils.findRequiredViewAsType(source, R.id.vod_image_fourth, "field 'vodImageFourth'",
                EventVodHeaderIcon.class);
        target.vodImageFifth = Utils.findRequiredViewAsType(source, R.id.vod_image_fifth, "field 'vodImageFifth'",
                EventVodHeaderIcon.class);
        // The spacer uses the untyped lookup, so any View subclass under that id is accepted.
        target.vodImageDummyUpperTier = Utils.findRequiredView(source, R.id.vod_image_dummy_upper_tier,
                "field 'vodImageDummyUpperTier'");
        target.vodHeaderTitle = Utils.findRequiredViewAsType(source, R.id.vods_header_title,
                "field 'vodHeaderTitle'", TextView.class);
        // Guidelines have no size of their own; they only mark positions that constrained siblings
        // attach to.
        target.leftGuidLine = Utils.findRequiredViewAsType(source, R.id.left_guideline, "field 'leftGuidLine'",
                Guideline.class);
        target.rightGuidLine = Utils.findRequiredViewAsType(source, R.id.right_guideline, "field 'rightGuidLine'",
                Guideline.class);
    }

    @Override
    public void unbind() {
        // unbind is single-use: the target is cleared before the fields, so a second call throws
        // IllegalStateException.
        VodHeaderContentView target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.vodFlowLayout = null;
        target.vodImageFirst = null;
        target.vodImageSecond = null;
        target.vodImageThird = null;
        target.vodImageFourth = null;
        target.vodImageFifth = null;
        target.vodImageDummyUpperTier = null;
        target.vodHeaderTitle = null;
        target.leftGuidLine = null;
        target.rightGuidLine = null;
    }

}
