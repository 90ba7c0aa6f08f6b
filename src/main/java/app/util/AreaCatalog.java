/*
 * Supplies the area choices as AreaData code and name pairs. getAreas rebuilds the full 54-entry
 * table on every call, so each caller gets its own mutable list. getAreasWithGps derives a
 * selection list from it: a GPS choice and a single Hokkaido entry come first, then the remaining
 * areas in table order. The Hokkaido sub-areas and the 北九州 entry are removed, and 福岡 is replaced
 * by an entry without its table code.
 */
package app.util;

import java.util.ArrayList;

import jp.co.miletro.ggm.android.model.AreaData;

public class AreaCatalog {

    /**
     * Entries keep the order of the add calls, and their codes rise strictly from first to last
     * without being contiguous.
     */
    public static ArrayList<AreaData> getAreas() {
        ArrayList<AreaData> areList = new ArrayList<AreaData>();
        areList.add(new AreaData(1, "北海道（札幌）"));
        areList.add(new AreaData(3, "北海道（旭川）"));
        areList.add(new AreaData(6, "北海道（室蘭）"));
        areList.add(new AreaData(8, "北海道（函館）"));
        areList.add(new AreaData(9, "北海道（帯広）"));
        areList.add(new AreaData(10, "北海道（釧路）"));
        areList.add(new AreaData(12, "北海道（北見）"));
        areList.add(new AreaData(13, "青森"));
        areList.add(new AreaData(16, "岩手"));
        areList.add(new AreaData(19, "宮城"));
        areList.add(new AreaData(22, "秋田"));
        areList.add(new AreaData(25, "山形"));
        areList.add(new AreaData(28, "福島"));
        areList.add(new AreaData(31, "茨城"));
        areList.add(new AreaData(33, "栃木"));
        areList.add(new AreaData(35, "群馬"));
        areList.add(new AreaData(37, "埼玉"));
        areList.add(new AreaData(40, "千葉"));
        areList.add(new AreaData(42, "東京"));
        areList.add(new AreaData(45, "神奈川"));
        areList.add(new AreaData(50, "山梨"));
        areList.add(new AreaData(51, "長野"));
        areList.add(new AreaData(56, "新潟"));
        areList.add(new AreaData(58, "富山"));
        areList.add(new AreaData(60, "石川"));
        areList.add(new AreaData(62, "福井"));
        areList.add(new AreaData(64, "岐阜"));
        areList.add(new AreaData(67, "静岡"));
        areList.add(new AreaData(73, "愛知"));
        areList.add(new AreaData(76, "三重"));
        areList.add(new AreaData(79, "滋賀"));
        areList.add(new AreaData(81, "京都"));
        areList.add(new AreaData(84, "大阪"));
        areList.add(new AreaData(85, "兵庫"));
        areList.add(new AreaData(91, "奈良"));
        areList.add(new AreaData(93, "和歌山"));
        areList.add(new AreaData(95, "鳥取"));
        areList.add(new AreaData(96, "島根"));
        areList.add(new AreaData(98, "岡山"));
        areList.add(new AreaData(101, "広島"));
        areList.add(new AreaData(105, "山口"));
        areList.add(new AreaData(109, "徳島"));
        areList.add(new AreaData(110, "香川"));
        areList.add(new AreaData(112, "愛媛"));
        areList.add(new AreaData(116, "高知"));
        areList.add(new AreaData(117, "福岡"));
        areList.add(new AreaData(120, "北九州"));
        areList.add(new AreaData(122, "佐賀"));
        areList.add(new AreaData(123, "長崎"));
        areList.add(new AreaData(126, "熊本"));
        areList.add(new AreaData(127, "大分"));
        areList.add(new AreaData(129, "宮崎"));
        areList.add(new AreaData(131, "鹿児島"));
        areList.add(new AreaData(134, "沖縄"));
        return areList;
    }

    /**
     * The result has 48 entries: the 54 from getAreas, minus the seven names containing 北海道 and
     * the 北九州 entry, plus the two leading entries.
     */
    public static ArrayList<AreaData> getAreasWithGps() {
        final ArrayList<AreaData> areas = getAreas();
        final ArrayList<AreaData> areasWithGps = new ArrayList<>();
        // Every entry built in this method shares -1, so the code alone cannot tell them apart.
        areasWithGps.add(new AreaData(-1, "GPSで現在地に設定する"));
        areasWithGps.add(new AreaData(-1, "北海道"));
        for (final AreaData area : areas) {
            final String name = area.getName();
            // Hokkaido sub-areas are matched by substring and 北九州 by exact name; every other entry
            // is kept.
            if (!(name.contains("北海道") || name.equals("北九州"))) {
                // 福岡 keeps its place in the order but is added with -1 instead of its table code
                // 117.
                if (area.getName().equals("福岡")) {
                    areasWithGps.add(new AreaData(-1, "福岡"));
                } else {
                    areasWithGps.add(area);
                }
            }
        }
        return areasWithGps;
    }
}
