/*
 * Splits an event's description entries into main and secondary groups by matching keywords in
 * each entry's title. Both getters run classify() lazily on first use and then return the cached
 * lists, so entries added or removed afterwards are not reflected. Within each group, entries keep
 * the order of this list.
 */
package jp.co.miletro.ggm.android.model.event;

import java.util.ArrayList;

public class EventDescriptionList extends ArrayList<EventDescription> {

    private static final String MAIN_DESCRIPTION_TITLE_1 = "番組内容";
    private static final String MAIN_DESCRIPTION_TITLE_2 = "番組";
    private static final String MAIN_DESCRIPTION_TITLE_3 = "内容";
    private static final String MAIN_DESCRIPTION_TITLE_4 = "あらすじ";
    private static final String MAIN_DESCRIPTION_TITLE_5 = "みどころ";

    private ArrayList<EventDescription> mMainDescriptionList;
    private ArrayList<EventDescription> mSubDescriptionList;

    /**
     * Puts each entry into exactly one group. A null title goes to sub, a title containing any of
     * the five keywords goes to main, and anything else goes to sub. For example, a title 出演番組 is
     * main because it contains 番組.
     */
    private void classify() {

        ArrayList<EventDescription> mainList = new ArrayList<>();
        ArrayList<EventDescription> subList = new ArrayList<>();

        for (EventDescription info : this) {
            if (info.getTitle() == null) {
                subList.add(info);
                continue;
            }

            if (info.getTitle().contains(MAIN_DESCRIPTION_TITLE_1)) {
                mainList.add(info);
                continue;
            }

            if (info.getTitle().contains(MAIN_DESCRIPTION_TITLE_2)) {
                mainList.add(info);
                continue;
            }

            if (info.getTitle().contains(MAIN_DESCRIPTION_TITLE_3)) {
                mainList.add(info);
                continue;
            }

            if (info.getTitle().contains(MAIN_DESCRIPTION_TITLE_4)) {
                mainList.add(info);
                continue;
            }

            if (info.getTitle().contains(MAIN_DESCRIPTION_TITLE_5)) {
                mainList.add(info);
                continue;
            }

            subList.add(info);
        }

        mMainDescriptionList = mainList;
        mSubDescriptionList = subList;
    }

    public ArrayList<EventDescription> getMainDescriptionList() {
        // classify() assigns both fields together, so checking only the sub list is enough to know
        // whether classification has run.
        if (mSubDescriptionList == null) {
            classify();
        }
        return mMainDescriptionList;
    }

    public ArrayList<EventDescription> getSubDescriptionList() {
        if (mSubDescriptionList == null) {
            classify();
        }
        return mSubDescriptionList;
    }
}
