/*
 * Turns touch gestures on a DragSortListView into drag-to-sort, swipe and tap-to-remove actions.
 * onTouch passes every event to a GestureDetector whose callbacks are this class's own methods.
 * While a swipe-mode-1 drag is running, it also passes each event to a second detector that
 * handles only flings. onDown hit-tests the touched row against the configured handle views, and
 * onDown, onLongPress or onScroll then starts a drag according to dragMode through startDrag. The
 * handler keeps per-gesture state (row positions, row origin, swiping, dragStarted) across these
 * callbacks, and up or cancel in onTouch clears it.
 */
package app.dragsort;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.mobeta.android.dslv.DragSortListView;

public class DragSortGestureHandler
        extends FloatViewManager
        implements View.OnTouchListener, GestureDetector.OnGestureListener {
    /**
     * The same list given to the base class, kept with its DragSortListView type so the drag,
     * remove and intercept calls can be reached.
     */
    public DragSortListView listView2;
    public GestureDetector gestureDetector;
    public GestureDetector longPressDetector;
    public int touchSlop;
    public boolean sortEnabled = true;
    public boolean swipeEnabled = false;
    public int tapViewId;
    public int swipeViewId;
    public int swipeMode;
    public int dragMode = 0;
    public int dragHandleId;
    /**
     * -1 means no row was hit. Other values are list positions that still count header rows.
     */
    public int touchPosition = -1;
    public int swipePosition = -1;
    public int tapPosition = -1;
    /**
     * Recorded from the down event in onTouch, because onLongPress has no start event from which
     * to compute the drag offset.
     */
    public int touchX;
    public int touchY;
    /**
     * Updated only by a successful findTouchedPosition, so drag offsets are measured from the row
     * hit last.
     */
    public int itemLeft;
    public int itemTop;
    public boolean swiping = false;
    public int[] itemLocation = new int[2];
    /**
     * Cleared when a touch on the swipe handle moves vertically past the slop first. After that,
     * onScroll starts nothing until the next down.
     */
    public boolean dragAllowed;
    public boolean dragStarted = false;
    public int swipeOffset;
    /**
     * Compared against GestureDetector fling velocities, which are in pixels per second.
     */
    public float flingVelocity = 500.0F;

    public DragSortGestureHandler(DragSortListView listView, int dragHandle, int dragMode, int swipeMode, int tapHandle, int leftHandle) {
        super(listView);
        this.listView2 = listView;
        this.gestureDetector = new GestureDetector(listView.getContext(), this);
        // flingListener is already non-null here, because instance field initializers run after
        // super() and before the rest of the constructor body, wherever they appear in the text.
        this.longPressDetector = new GestureDetector(listView.getContext(), flingListener);
        // With long press turned off, this detector reports only flings and never calls
        // onLongPress a second time.
        this.longPressDetector.setIsLongpressEnabled(false);
        this.touchSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
        this.dragHandleId = dragHandle;
        this.tapViewId = tapHandle;
        this.swipeViewId = leftHandle;
        this.swipeMode = swipeMode;
        this.dragMode = dragMode;
    }

    public GestureDetector.OnGestureListener flingListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public final boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
            if ((DragSortGestureHandler.this.swipeEnabled) && (DragSortGestureHandler.this.swiping)) {
                // Example: with a list width of 1080, threshold is 216. A rightward fling faster
                // than 500 ends the drag unless swipeOffset is -216 or lower.
                int threshold = DragSortGestureHandler.this.listView2.getWidth() / 5;
                if (velocityX > DragSortGestureHandler.this.flingVelocity) {
                    if (DragSortGestureHandler.this.swipeOffset > -threshold) {
                        DragSortGestureHandler.this.listView2.stopDragWithVelocity(true, velocityX);
                    }
                } else if ((velocityX < -DragSortGestureHandler.this.flingVelocity) && (DragSortGestureHandler.this.swipeOffset < threshold)) {
                    DragSortGestureHandler.this.listView2.stopDragWithVelocity(true, velocityX);
                }
                // Any fling seen while swiping ends the swipe state, whether or not the drag was
                // stopped.
                DragSortGestureHandler.this.swiping = false;
            }
            return false;
        }
    };

    public boolean startDrag(int position, int deltaX, int deltaY) {
        // Example: with sorting on and no swipe, flags is 0x4|0x8 = 12. During a swipe the sort
        // branch is skipped, so flags is 0x1|0x2 = 3. With neither enabled, flags stays 0.
        int flags = 0;
        if ((this.sortEnabled) && (!this.swiping)) {
            flags = 0x0 | 0x4 | 0x8;
        }
        if ((this.swipeEnabled) && (this.swiping)) {
            flags |= 0x1;
            flags |= 0x2;
        }
        // The list receives the position without header rows. The result is stored so that
        // onScroll won't start a second drag in the same gesture.
        this.dragStarted = this.listView2.startDrag(position - this.listView2.getHeaderViewsCount(), flags, deltaX, deltaY);
        return this.dragStarted;
    }

    /**
     * Finds the list position under the event and returns it only if the touch falls inside
     * viewId's view within that row; otherwise it returns -1.
     */
    public int findTouchedPosition(MotionEvent event, int viewId) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int position = this.listView2.pointToPosition(x, y);
        int headerCount = this.listView2.getHeaderViewsCount();
        int footerCount = this.listView2.getFooterViewsCount();
        int count = this.listView2.getCount();
        // Header and footer rows are excluded. Example: with 2 headers, 1 footer and count 10,
        // only positions 2 through 8 pass.
        if ((position == -1) || (position < headerCount) || (position >= count - footerCount)) {
            return -1;
        }
        // pointToPosition returns an adapter position, while getChildAt takes an index among the
        // visible children, hence the subtraction of the first visible position.
        View item = this.listView2.getChildAt(position - this.listView2.getFirstVisiblePosition());
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        // An id of 0 means the whole row counts as the hit area
        View target;
        if (viewId == 0) {
            target = item;
        } else {
            target = item.findViewById(viewId);
        }
        if (target != null) {
            target.getLocationOnScreen(this.itemLocation);
            // The bounds use strict comparisons in raw screen coordinates, so a touch exactly on
            // the view's left or top edge pixel counts as a miss.
            if ((rawX > this.itemLocation[0]) && (rawY > this.itemLocation[1]) && (rawX < this.itemLocation[0] + target.getWidth()) && (rawY < this.itemLocation[1] + target.getHeight())) {
                this.itemLeft = item.getLeft();
                this.itemTop = item.getTop();
                return position;
            }
        }
        return -1;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // tapPosition is recomputed only for swipe mode 0 with swipe enabled; otherwise it keeps
        // its value from an earlier gesture.
        if (this.swipeEnabled) {
            if (this.swipeMode == 0) {
                this.tapPosition = findTouchedPosition(event, this.tapViewId);
            }
        }
        this.touchPosition = findTouchedPosition(event, this.dragHandleId);
        if ((this.touchPosition != -1) && (this.dragMode == 0)) {
            // Drag mode 0 starts the drag at once on the down event, with the finger's offset
            // inside the row.
            startDrag(this.touchPosition, (int) event.getX() - this.itemLeft, (int) event.getY() - this.itemTop);
        }
        // Per-gesture swipe state is reset after any immediate drag start, so a new gesture starts
        // with no swipe and with dragging allowed.
        this.swiping = false;
        this.dragAllowed = true;
        this.swipeOffset = 0;
        if (this.swipeMode == 1) {
            this.swipePosition = findTouchedPosition(event, this.swipeViewId);
        } else {
            this.swipePosition = -1;
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        // Drag mode 2 starts only on a long press on the drag handle, after haptic feedback on the
        // list.
        if ((this.touchPosition != -1) && (this.dragMode == 2)) {
            this.listView2.performHapticFeedback(0);
            startDrag(this.touchPosition, this.touchX - this.itemLeft, this.touchY - this.itemTop);
        }
    }

    @Override
    public boolean onScroll(MotionEvent start, MotionEvent current, float distanceX, float distanceY) {
        int startX = (int) start.getX();
        int startY = (int) start.getY();
        int currentX = (int) current.getX();
        int currentY = (int) current.getY();
        int deltaX = currentX - this.itemLeft;
        int deltaY = currentY - this.itemTop;
        // Nothing happens once a drag is running or after vertical movement has cancelled a
        // swipe-handle touch.
        if ((this.dragAllowed) && (!this.dragStarted)) {
            if ((this.touchPosition != -1) || (this.swipePosition != -1)) {
                if (this.touchPosition != -1) {
                    // Example: with touchSlop 8, a start Y of 100 and a current Y of 110, the move
                    // of 10 exceeds the slop, so drag mode 1 starts sorting.
                    if ((this.dragMode == 1) && (Math.abs(currentY - startY) > this.touchSlop) && (this.sortEnabled)) {
                        startDrag(this.touchPosition, deltaX, deltaY);
                    } else if ((this.dragMode != 0) && (Math.abs(currentX - startX) > this.touchSlop) && (this.swipeEnabled)) {
                        this.swiping = true;
                        startDrag(this.swipePosition, deltaX, deltaY);
                    }
                } else if (this.swipePosition != -1) {
                    if ((Math.abs(currentX - startX) > this.touchSlop) && (this.swipeEnabled)) {
                        this.swiping = true;
                        startDrag(this.swipePosition, deltaX, deltaY);
                    } else if (Math.abs(currentY - startY) > this.touchSlop) {
                        this.dragAllowed = false;
                    }
                }
            }
        }
        return (false);
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // tapPosition was hit-tested against tapViewId in onDown. The removed position excludes
        // header rows.
        if ((this.swipeEnabled) && (this.swipeMode == 0) && (this.tapPosition != -1)) {
            int which = this.tapPosition - this.listView2.getHeaderViewsCount();
            // removeItem(int) clears the list's remove velocity and removes with velocity 0.
            this.listView2.removeItem(which);
        }
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Events are ignored while dragging is disabled or while the list has taken over the
        // gesture.
        if ((this.listView2.isDragEnabled()) && (!this.listView2.listViewIntercepted())) {
            this.gestureDetector.onTouchEvent(event);
            if ((this.swipeEnabled) && (this.dragStarted) && (this.swipeMode == 1)) {
                this.longPressDetector.onTouchEvent(event);
            }
            // The masked action codes 0, 1 and 3 are the standard MotionEvent down, up and cancel.
            switch (event.getAction() & 0xFF) {
                case 0:
                    this.touchX = ((int) event.getX());
                    this.touchY = ((int) event.getY());
                    break;
                case 1:
                    if ((this.swipeEnabled) && (this.swiping)) {
                        // Example: with a width of 1080, a swipeOffset of -600 gives a distance of
                        // 600, which is more than 540, so the drag is stopped with velocity 0.
                        int distance = this.swipeOffset < 0 ? -this.swipeOffset : this.swipeOffset;
                        if (distance > this.listView2.getWidth() / 2) {
                            this.listView2.stopDragWithVelocity(true, 0.0F);
                        }
                    }
                    // fall through
                case 3:
                    // Up and cancel both clear the swipe and drag flags so the next down begins
                    // fresh.
                    this.swiping = false;
                    this.dragStarted = false;
                    break;
                default:
                    break;
            }
        }
        return (false);
    }

    @Override
    public final boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        return false;
    }
}
