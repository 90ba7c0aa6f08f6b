package ad.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The ad view that moves between layouts and the layout it is in now; lock guards the move.
 */
public final class PlayerViewHolder {
    public final Object lock = new Object();
    @NonNull public final BaseAdView2 player;
    @Nullable public AdLayout2 layout;

    public PlayerViewHolder(@NonNull BaseAdView2 player) {
        this.player = player;
    }
}
