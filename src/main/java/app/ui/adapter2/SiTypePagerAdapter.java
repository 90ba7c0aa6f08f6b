/*
 * Gives a ViewPager one CustomStationSettingsFragment per SI type, passing the type's value as the
 * SI_TYPE argument and its name as the page title. The SI type list is computed once per adapter,
 * from whether the user's CS SI type is premium, so a later change to that setting is seen only by
 * a new adapter.
 */
package app.ui.adapter2;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.home.CustomStationSettingsFragment;

import java.util.ArrayList;

import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.enums.SiType;

public class SiTypePagerAdapter extends FragmentPagerAdapter {

    public ArrayList<SiType> siTypes = SiType.getCustomEpgList(UserSettingAgent.getInstance().isCsSiTypePremium());

    public SiTypePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return siTypes != null ? siTypes.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        SiType siType = siTypes.get(position);
        Fragment fragment = new CustomStationSettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("SI_TYPE", siType.getValue());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return siTypes.get(position).getName();
    }

}
