/*
 * Builds one VisibleStationSettingsFragment tab per SiType, giving each its type's int value under
 * "SI_TYPE" and titling the tab with the type's name. The type list is read once, here, from
 * SiType.getBasicList using the user's premium setting, so later setting changes show only if
 * siTypes is replaced.
 */
package app.ui.adapter2;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import app.home.VisibleStationSettingsFragment;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.enums.SiType;

public class SiTypePagerAdapter2 extends FragmentPagerAdapter {

    public ArrayList<SiType> siTypes;

    public SiTypePagerAdapter2(FragmentManager fm) {
        super(fm);
        this.siTypes = SiType.getBasicList(UserSettingAgent.getInstance().isCsSiTypePremium());
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of an exception.
        return null != siTypes ? siTypes.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        SiType type = siTypes.get(position);
        Fragment fragment = new VisibleStationSettingsFragment();
        Bundle args = new Bundle();
        args.putInt("SI_TYPE", type.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return siTypes.get(position).getName();
    }
}
