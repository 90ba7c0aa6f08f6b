package app.dragsort;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.mobeta.android.dslv.DragSortListView;

/**
 * Builds the floating view shown while dragging from a bitmap snapshot of the list row.
 */
public class FloatViewManager
        implements DragSortListView.FloatViewManager {
    public Bitmap floatBitmap;
    public ImageView floatView;
    public int floatBackgroundColor = Color.BLACK;
    public ListView listView;

    public FloatViewManager(ListView view) {
        this.listView = view;
    }

    /**
     * The image is cleared before the bitmap is recycled, so the view never draws a recycled
     * bitmap. floatBitmap is null afterwards, so a second call without onCreateFloatView in between
     * would throw.
     */
    @Override
    public void onDestroyFloatView(View floatView) {
        ((ImageView) floatView).setImageDrawable(null);
        this.floatBitmap.recycle();
        this.floatBitmap = null;
    }

    /**
     * listPosition excludes headers. Returns null when that row is not on screen. The same
     * ImageView is reused across drags.
     */
    @Override
    public View onCreateFloatView(int listPosition) {
        View view = this.listView.getChildAt(listPosition + this.listView.getHeaderViewsCount() - this.listView.getFirstVisiblePosition());
        if (view == null) return null;

        // Unpressed first, so the pressed highlight is not part of the snapshot.
        view.setPressed(false);
        view.setDrawingCacheEnabled(true);
        this.floatBitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        if (this.floatView == null) {
            this.floatView = new ImageView(this.listView.getContext());
        }
        this.floatView.setBackgroundColor(this.floatBackgroundColor);
        this.floatView.setPadding(0, 0, 0, 0);
        this.floatView.setImageBitmap(this.floatBitmap);
        this.floatView.setLayoutParams(new ViewGroup.LayoutParams(view.getWidth(), view.getHeight()));

        return this.floatView;
    }

    /** The float view stays as built while it is dragged. */
    @Override
    public void onDragFloatView(View floatView, Point position, Point touch) {
    }
}
