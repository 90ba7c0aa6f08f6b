/*
 * Enumerates broadcast source types, each with a numeric id. Lookups by number (get(int)) and by
 * constant name (get(String)) return UNKNOWN when nothing matches. Static factories build the
 * fixed type collections used in different places; in every overload that takes isCspEnabled, the
 * flag picks exactly one of CSP or CS. Instance methods give a log label, a display name and
 * whether the type is a CS variant.
 */
package jp.co.miletro.ggm.android.enums;

import java.util.ArrayList;
import java.util.HashSet;

import jp.co.miletro.ggm.android.model.SiTypeList;

public enum SiType {
    /** 地デジ */
    DTTB(3),
    /** BS */
    BS(1),
    /** BS4K */
    BS4K(20),
    /** RADIKO */
    RADIKO(600),
    /** Cs */
    CS(2),
    /** Csp */
    CSP(9),
    /** Cs4k */
    CS4K(30),
    /** カスタム追加分 */
    CUSTOM(99),
    /** UNKNOWN */
    UNKNOWN(-1);

    /**
     * Numeric id matched by get(int) and returned by getValue.
     */
    private int mValue;

    private SiType(int v) {
        mValue = v;
    }

    /**
     * Linear scan: 9 returns CSP and 4 returns UNKNOWN; -1 also resolves to UNKNOWN through its
     * own value.
     */
    public static SiType get(int val) {
        for (SiType t : SiType.values()) {
            if (t.getValue() == val) {
                return t;
            }
        }

        return UNKNOWN;
    }

    /**
     * Compares exact constant names case-sensitively, so null or "bs" yields UNKNOWN.
     */
    public static SiType get(final String enumName)
    {
        for (SiType t : SiType.values())
        {
            if (t.name().equals(enumName))
            {
                return t;
            }
        }

        return UNKNOWN;
    }

    /**
     * 取得用基本SiTypeリストを返す。
     *
     * @return 基本SiTypeリスト
     */
    public static ArrayList<SiType> getBasicList(boolean isCspEnabled)
    {
        // Order is DTTB, BS, BS4K, RADIKO, then CSP or CS; CS4K, CUSTOM and UNKNOWN are never
        // added.
        ArrayList<SiType> siTypeList = new ArrayList<SiType>();

        siTypeList.add(SiType.DTTB);
        siTypeList.add(SiType.BS);
        siTypeList.add(SiType.BS4K);
        siTypeList.add(SiType.RADIKO);
        if(isCspEnabled){
            siTypeList.add(SiType.CSP);
        }
        else
        {
            siTypeList.add(SiType.CS);
        }

        return siTypeList;
    }

    /**
     * 取得用基本SiTypeセットを返す。
     *
     * @return 基本SiTypeセット
     */
    public static HashSet<SiType> getBasicSet()
    {
        // Unlike the flag-taking overload, this set contains both CS and CSP.
        HashSet<SiType> siTypeSet = new HashSet<SiType>();

        siTypeSet.add(SiType.DTTB);
        siTypeSet.add(SiType.BS);
        siTypeSet.add(SiType.BS4K);
        siTypeSet.add(SiType.RADIKO);
        siTypeSet.add(SiType.CS);
        siTypeSet.add(SiType.CSP);

        return siTypeSet;
    }

    /**
     * 取得用基本SiTypeセットを返す。
     *
     * @return 基本SiTypeセット
     */
    public static HashSet<SiType> getBasicSet(boolean isCspEnabled)
    {
        HashSet<SiType> siTypeSet = new HashSet<SiType>();

        siTypeSet.add(SiType.DTTB);
        siTypeSet.add(SiType.BS);
        siTypeSet.add(SiType.BS4K);
        siTypeSet.add(SiType.RADIKO);
        if(isCspEnabled){
            siTypeSet.add(SiType.CSP);
        }
        else
        {
            siTypeSet.add(SiType.CS);
        }

        return siTypeSet;
    }

    /**
     * カスタムEPG用のSiTypeリストを返す
     * @return カスタムEPG用のSiTypeリスト
     */
    public static ArrayList<SiType> getCustomEpgList(boolean isCspEnabled)
    {
        // Same as getBasicList but without RADIKO.
        ArrayList<SiType> siTypeList = new ArrayList<SiType>();

        siTypeList.add(SiType.DTTB);
        siTypeList.add(SiType.BS);
        siTypeList.add(SiType.BS4K);

        if(isCspEnabled){
            siTypeList.add(SiType.CSP);
        }
        else
        {
            siTypeList.add(SiType.CS);
        }

        return siTypeList;
    }

    public static int getIntValue(SiType siType)
    {
        // Constants without a case, CS4K and UNKNOWN, take the default -1. siType must be
        // non-null, because switching on null throws.
        int siTypeId = -1;

        switch (siType) {
            case DTTB:
                siTypeId = 3;
                break;

            case BS:
                siTypeId = 1;
                break;

            case BS4K:
                siTypeId = 20;
                break;

            case RADIKO:
                siTypeId = 600;
                break;

            case CS:
                siTypeId = 2;
                break;

            case CSP:
                siTypeId = 9;
                break;

            case CUSTOM:
                siTypeId = 99;
                break;

            default:
                siTypeId = -1;
                break;

        }
        return siTypeId;
    }

    /**
     * 検索用SiTypeリストを返す。
     *
     * @return 検索用SiTypeリスト
     */
    public static SiTypeList getSearchList(boolean isCspEnabled)
    {
        // Search covers only DTTB, BS and one of CSP or CS.
        SiTypeList siTypeList = new SiTypeList();

        siTypeList.add(SiType.DTTB);
        siTypeList.add(SiType.BS);
        if(isCspEnabled){
            siTypeList.add(SiType.CSP);
        }
        else
        {
            siTypeList.add(SiType.CS);
        }

        return siTypeList;
    }

    /**
     * カスタムを含む有効なSiTypeセットを返す。
     *
     * @return 有効なSiTypeセット
     */
    public static HashSet<SiType> getValidSet(boolean isCspEnabled)
    {
        // Equals the flag-taking getBasicSet plus CUSTOM.
        HashSet<SiType> siTypeSet = new HashSet<SiType>();

        siTypeSet.add(SiType.DTTB);
        siTypeSet.add(SiType.BS);
        siTypeSet.add(SiType.BS4K);
        siTypeSet.add(SiType.RADIKO);
        if(isCspEnabled){
            siTypeSet.add(SiType.CSP);
        }
        else
        {
            siTypeSet.add(SiType.CS);
        }
        siTypeSet.add(SiType.CUSTOM);

        return siTypeSet;
    }

    public String getLogName()
    {
        // Returns null for UNKNOWN, so callers building log text must handle null.
        switch (this)
        {

            case DTTB:
                return "Dttb";
            case BS:
                return "Bs";
            case BS4K:
                return "Bs4k";
            case RADIKO:
                return "Radiko";
            case CS:
                return "Cs";
            case CSP:
                return "Csp";
            case CS4K:
                return "Cs4k";
            case CUSTOM:
                return "Custom";
            default:
                return null;
        }
    }

    public String getName()
    {
        // Japanese display label; returns null for UNKNOWN.
        switch (this)
        {
            case DTTB:
                return "地デジ";
            case BS:
                return "BS";
            case BS4K:
                return "BS 4K・8K";
            case CS:
                return "スカパー!";
            case CSP:
                return "スカパー! プレミアム";
            case CS4K:
                return "CS 4K";
            case CUSTOM:
                return "カスタム番組表";
            case RADIKO:
                return "radiko";
            default:
                return null;
        }
    }

    public int getValue() {
        return mValue;
    }

    public boolean isCsSiType()
    {
        // True for CS and CSP only; CS4K returns false.
        switch (this)
        {
            case CS:
            case CSP:
                return true;
            default:
                return false;
        }
    }
}
