/*
 * Hides the difference between androidx fragments and platform android.app fragments behind one
 * attach-by-tag and detach-by-tag API. The static from overloads pick the concrete wrapper from
 * the host: a Fragment or FragmentActivity gets Support, and a plain Activity or platform Fragment
 * gets Framework. Each wrapper keeps the host's Context next to the manager it drives.
 */
package net.belvevo.sdk.rewardedad.internal.launcher;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * サポートパッケージ、フレームワークのフラグメントを統一的に扱うコンポーネント。
 */
public abstract class FragmentManagerWrapper<FM, F> {

    @NonNull
    public final FM fm;
    @NonNull
    private final Context context;

    public FragmentManagerWrapper(@NonNull Context context, @NonNull FM fragmentFm) {
        this.fm = fragmentFm;
        this.context = context;
    }

    @NonNull
    public static Support from(@NonNull Fragment self) {
        // Uses the child manager, so added fragments live inside this fragment; requireContext
        // throws IllegalStateException when the fragment isn't attached.
        return new Support(
                self.requireContext(),
                self.getChildFragmentManager()
        );
    }

    @NonNull
    public static FragmentManagerWrapper<?, ?> from(@NonNull Activity self) {
        // Only a FragmentActivity has a support manager; any other Activity falls back to the
        // platform one.
        if (self instanceof FragmentActivity) {
            return new Support(self, ((FragmentActivity) self).getSupportFragmentManager());
        } else {
            return new Framework(self, self.getFragmentManager());
        }
    }

    @NonNull
    public static FragmentManagerWrapper<?, ?> from(@NonNull android.app.Fragment self) {
        final Context context;
        // android.app.Fragment.getContext exists from API 23 (M); older versions use the host
        // activity instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context = self.getContext();
        } else {
            context = self.getActivity();
        }

        return new Framework(
                context,
                self.getChildFragmentManager()
        );
    }

    @NonNull
    public Context getContext() {
        return this.context;
    }

    public abstract void attachFragment(@NonNull F fragment, @NonNull String tag);

    public abstract boolean detachFragment(@NonNull String tag);

    public static class Support extends FragmentManagerWrapper<FragmentManager, Fragment> {

        public Support(@NonNull Context context, @NonNull FragmentManager fragmentFm) {
            super(context, fragmentFm);
        }

        @Override
        public void attachFragment(@NonNull Fragment fragment, @NonNull String tag) {
            // commit schedules the transaction rather than running it at once, so
            // findFragmentByTag may not see the fragment immediately afterwards.
            this.fm.beginTransaction().add(fragment, tag).commit();
        }

        @Override
        public boolean detachFragment(@NonNull String tag) {
            // Returns false when no fragment has this tag; otherwise it commits the removal and
            // returns true even though the removal runs later.
            final Fragment fragment = this.fm.findFragmentByTag(tag);
            if (fragment != null) {
                this.fm.beginTransaction().remove(fragment).commit();
                return true;
            }
            return false;
        }
    }

    public static class Framework extends FragmentManagerWrapper<android.app.FragmentManager, android.app.Fragment> {

        public Framework(
                @NonNull Context context,
                @NonNull android.app.FragmentManager fragmentFm
        ) {
            super(context, fragmentFm);
        }

        @Override
        public void attachFragment(@NonNull android.app.Fragment fragment, @NonNull String tag) {
            // Same attach and detach logic as Support, applied to the platform manager.
            this.fm.beginTransaction().add(fragment, tag).commit();
        }

        @Override
        public boolean detachFragment(@NonNull String tag) {
            final android.app.Fragment fragment = this.fm.findFragmentByTag(tag);
            if (fragment != null) {
                this.fm.beginTransaction().remove(fragment).commit();
                return true;
            }
            return false;
        }
    }

}
