/*
 * Filters an event's talents down to those whose role description mentions one of six keywords,
 * such as 出演 or ゲスト. The filtered list is built on the first call and cached in
 * mDisplayTalentList, so later edits to this list do not change it. The original order is kept.
 */
package jp.co.miletro.ggm.android.model.event;

import java.util.ArrayList;

public class EventTalentList extends ArrayList<EventTalent> {

    // Display only
    private ArrayList<EventTalent> mDisplayTalentList;

    private static final String DISPLAY_TALENT_DESCRIPTION_1 = "出演";
    private static final String DISPLAY_TALENT_DESCRIPTION_2 = "ゲスト";
    private static final String DISPLAY_TALENT_DESCRIPTION_3 = "番組内容";
    private static final String DISPLAY_TALENT_DESCRIPTION_4 = "出場選手";
    private static final String DISPLAY_TALENT_DESCRIPTION_5 = "出場予定選手";
    private static final String DISPLAY_TALENT_DESCRIPTION_6 = "関連情報";

    /**
     * Each talent is added at most once, because every match ends with continue. Talents with a
     * null description, or a description that contains none of the keywords, are left out. For
     * example, 出演者 is kept because it contains 出演.
     */
    public ArrayList<EventTalent> getDisplayTalentList() {
        if (mDisplayTalentList == null) {

            ArrayList<EventTalent> retList = new ArrayList<>();
            for (EventTalent info : this) {

                if (info.getDescription() == null) {
                    continue;
                }

                if (info.getDescription().contains(DISPLAY_TALENT_DESCRIPTION_1)) {
                    retList.add(info);
                    continue;
                }

                if (info.getDescription().contains(DISPLAY_TALENT_DESCRIPTION_2)) {
                    retList.add(info);
                    continue;
                }

                if (info.getDescription().contains(DISPLAY_TALENT_DESCRIPTION_3)) {
                    retList.add(info);
                    continue;
                }

                if (info.getDescription().contains(DISPLAY_TALENT_DESCRIPTION_4)) {
                    retList.add(info);
                    continue;
                }

                if (info.getDescription().contains(DISPLAY_TALENT_DESCRIPTION_5)) {
                    retList.add(info);
                    continue;
                }

                if (info.getDescription().contains(DISPLAY_TALENT_DESCRIPTION_6)) {
                    retList.add(info);
                    continue;
                }
            }

            mDisplayTalentList = retList;
        }
        return mDisplayTalentList;
    }
}
