/*
 * Hosts a genre list in a RecyclerView and, when hidden, slides the background panel up out of
 * sight. hide uses closeAnimating to ignore calls made while a slide is running; the flag stays
 * true until the 200 ms animation ends. Only when the animation ends does the whole view become
 * invisible and, when isPhone is false, the channel list area reappear. setCurrent looks up the
 * chosen genre's index in genreList and copies it into the adapter when one is attached.
 */
package jp.co.miletro.ggm.android.widget.epg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

import jp.co.miletro.ggm.android.model.EpgGenreCore;
import jp.co.miletro.ggm.android.model.EpgGenreList;

import app.ui.adapter2.GenreAdapter;

/**
 * ジャンル選択画面のレイアウト
 */
public class GenreSelectView extends LinearLayout {

    @BindView(R.id.select_recycler)
    public RecyclerView mSelectRecycler;
    @BindView(R.id.background_view)
    public View mBackgroundView;

    /**
     * True from the start of hide until its animation ends; exposed through getIsCloseAnimation.
     */
    public boolean closeAnimating;

    public Context context;

    public GenreAdapter genreAdapter;
    public GenreAdapter.GenreSelectListener adapterListener = new AdapterListener(this);

    /**
     * The adapter's listener; GenreClickListener reaches this view through outer.
     */
    public static class AdapterListener implements GenreAdapter.GenreSelectListener {
        public final GenreSelectView outer;

        public AdapterListener(GenreSelectView outer) {
            this.outer = outer;
        }
    }

    /**
     * Index of the current genre as returned by genreList.getIndex, copied into
     * genreAdapter.selectedPosition when an adapter exists.
     */
    public int currentIndex;

    public OnChangeListener onChangeListener;

    public EpgGenreList genreList;
    /**
     * Must be set through setChListArea before hide is called with isPhone false, because the
     * animation-end callback makes it visible.
     */
    public ViewGroup chListArea;

    public GenreSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_tv_listings_genre_select, this);
        ButterKnife.bind(this, rootView);
        // A RecyclerView lays out no items without a layout manager, so one is attached right
        // after binding; the default LinearLayoutManager orientation is vertical.
        LinearLayoutManager lay = new LinearLayoutManager(context);
        mSelectRecycler.setLayoutManager(lay);
    }

    /**
     * Together with the closeAnimating check, a second call made while the slide is still running
     * returns at once instead of starting another animation.
     */
    public synchronized void hide(boolean isPhone) {
        if (closeAnimating) {
            return;
        }

        closeAnimating = true;

        // Moves from y 0 to minus the background's current height, so the panel rises by exactly
        // its own height; a height of 0, before layout, gives no visible movement.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -mBackgroundView.getHeight());
        anim.setDuration(200);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A view animation only moves how mBackgroundView is drawn, so the whole view has
                // to be hidden explicitly when the animation ends.
                GenreSelectView.this.setVisibility(INVISIBLE);
                if (!isPhone) {
                    chListArea.setVisibility(View.VISIBLE);
                }
                closeAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mBackgroundView.startAnimation(anim);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public boolean getIsCloseAnimation() {
        return closeAnimating;
    }

    public void setChListArea(ViewGroup chListArea) {
        this.chListArea = chListArea;
    }


    /**
     * genreList must already be set; if no adapter is attached yet, the index is kept only in
     * currentIndex.
     */
    public void setCurrent(EpgGenreCore current) {
        currentIndex = genreList.getIndex(current);
        if (genreAdapter != null) {
            genreAdapter.selectedPosition = currentIndex;
        }
    }


    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public interface OnChangeListener {

    }
}
