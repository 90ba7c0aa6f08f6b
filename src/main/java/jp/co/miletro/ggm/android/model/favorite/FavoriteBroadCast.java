/*
 * Keeps one on/off flag per broadcast wave and turns the enabled waves into SiType codes as text.
 * Both parse methods build an ordered name-to-flag map, keep the true entries, map each name
 * through getIntValue and format the result. The text "null" means nothing is enabled.
 */
package jp.co.miletro.ggm.android.model.favorite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * お気に入り登録してある放送局一覧を格納します。
 */
public class FavoriteBroadCast {
    /**
     * All flags default to false, so a new instance makes both parse methods return "null".
     */
    private boolean td;
    private boolean bs;
    private boolean cs;
    private boolean csp;
    private boolean bs4k;


    /**
     * SiTypeをintで返します。
     *
     * @param s SiType
     * @return int
     */
    private int getIntValue(String s) {
        // Names outside the switch return -1. CS4K has a code here but no flag field, so no map in
        // this class produces it.
        int i = -1;
        switch (s) {
            case "DTTB":
                i = 3;
                break;
            case "BS":
                i = 1;
                break;
            case "CS":
                i = 2;
                break;
            case "BS4K":
                i = 20;
                break;
            case "CSP":
                i = 9;
                break;
            case "CS4K":
                i = 30;
                break;
        }
        return i;
    }

    /**
     * 放送波ごとの登録有無を返します。
     *
     * @return LinkedHashMap
     */
    public LinkedHashMap<String, Boolean> getAllFavBroadCastList() {
        // Insertion order DTTB, BS, CS, CSP, BS4K fixes the order of codes in getParseSiTypeList.
        LinkedHashMap<String, Boolean> list = new LinkedHashMap<>();
        list.put("DTTB", isTd());
        list.put("BS", isBs());
        list.put("CS", isCs());
        list.put("CSP", isCsp());
        list.put("BS4K", isBs4k());
        return list;
    }


    /**
     * CS系放送波ごとの登録有無を返します。
     *
     * @return LinkedHashMap
     */
    public LinkedHashMap<String, Boolean> getCsFavBroadCastList() {
        // CS comes before CSP, which decides which code getParseCsList keeps when both are on.
        LinkedHashMap<String, Boolean> list = new LinkedHashMap<>();
        list.put("CS", isCs());
        list.put("CSP", isCsp());
        return list;
    }

    /**
     * 登録されているCS系のSiTypeを文字列で返します。登録がなければ"null"を返します。
     *
     * @return String
     */
    public String getParseCsList() {
        LinkedHashMap<String, Boolean> list = new LinkedHashMap<>();
        String str = "null";
        list = getCsFavBroadCastList();
        // Each enabled entry overwrites str, so the last one wins: cs and csp both on gives "9",
        // and cs alone gives "2".
        for (Map.Entry<String, Boolean> entry : list.entrySet()) {
            if (entry.getValue()) {
                str = String.valueOf(getIntValue(entry.getKey()));
            }
        }

        return str;
    }


    /**
     * 登録されているSiTypeの配列を文字列で返します。登録がなければ"null"を返します。
     *
     * @return int型配列 String
     */
    public String getParseSiTypeList() {
        LinkedHashMap<String, Boolean> list = new LinkedHashMap<>();
        ArrayList<Integer> nwList = new ArrayList<Integer>();

        list = getAllFavBroadCastList();
        for (Map.Entry<String, Boolean> entry : list.entrySet()) {
            if (entry.getValue()) {
                nwList.add(getIntValue(entry.getKey()));
            }
        }

        //配列の存在チェック
        String str = "";
        if (0 < nwList.size()) {
            // deepToString prints the boxed codes; for example, td, bs and bs4k on gives "[3, 1,
            // 20]".
            str = Arrays.deepToString(nwList.toArray());
        } else {
            // An empty list yields the text "null", not "[]".
            str = "null";
        }

        return str;
    }

    public boolean isBs() {
        return bs;
    }

    public boolean isBs4k() {
        return bs4k;
    }

    public boolean isCs() {
        return cs;
    }

    public boolean isCsp() {
        return csp;
    }

    public boolean isTd() {
        return td;
    }

    public void setBs(boolean bs) {
        this.bs = bs;
    }

    public void setBs4k(boolean bs4k) {
        this.bs4k = bs4k;
    }

    public void setCs(boolean cs) {
        this.cs = cs;
    }

    public void setCsp(boolean csp) {
        this.csp = csp;
    }

    public void setTd(boolean td) {
        this.td = td;
    }
}
