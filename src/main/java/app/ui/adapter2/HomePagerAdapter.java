/*
 * Supplies one HomeViewFragment per home tab to a FragmentPagerAdapter. The tab list gives the
 * page count, the page titles and each fragment's arguments.
 */
package app.ui.adapter2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import jp.co.miletro.ggm.android.fragment.HomeViewFragment;
import jp.co.miletro.ggm.android.model.HomeTabMenuData;

public class HomePagerAdapter extends FragmentPagerAdapter {
    public List<HomeTabMenuData> tabs;

    public HomePagerAdapter(List<HomeTabMenuData> tabs, FragmentManager fm) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        // tabs must be non-null, because size() is called without a check.
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        String url = tabs.get(position).url;
        String view = tabs.get(position).view;
        // FragmentPagerAdapter calls getItem only when it needs a new fragment for a position, so
        // each call builds a fresh fragment with the tab's "url" and "view" strings as arguments.
        Fragment fragment = new HomeViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("view", view);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }
}
