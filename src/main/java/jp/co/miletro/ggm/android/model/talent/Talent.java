/*
 * Holds one talent's profile and turns it into display text. The sourceKind code maps to a
 * SourceKind, which drives isVip, isYoshimoto and the credit line from getSourceName. getProfiles
 * joins birthday, body data and birthplace into lines. getTalentDescriptionDataList builds ordered
 * label and value pairs, skips blank fields and HTML-escapes every value except the biography.
 */
package jp.co.miletro.ggm.android.model.talent;

import app.util.text.TextHelpers;

import java.util.ArrayList;

import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

import app.schedule.KeyValuePair;

import app.util.StringChecks;

/**
 * テレヒトクラス
 */
public class Talent{

    /**
     * Talent data source. Each constant carries the integer code that is stored in sourceKind.
     */
    public enum SourceKind {

        IPG(0), IPG_YOSHIMOTO(1), VIP(10), VIP_YOSHIMOTO(11);

        private int mIndex;

        SourceKind(int index) {
            mIndex = index;
        }

        private int getIndex() {
            return mIndex;
        }

        /**
         * Searches the constants by code. Any unknown code, such as 5, falls back to IPG instead
         * of throwing. This private int overload is separate from the generated valueOf(String).
         */
        private static SourceKind valueOf(int type) {

            SourceKind sourceKinds[] = SourceKind.values();
            for (SourceKind sourceKind : sourceKinds) {
                if (sourceKind.getIndex() == type) {
                    return sourceKind;
                }
            }
            return IPG;
        }
    }

    private int id;
    private String name;
    private String nameKana;
    private String purl;
    private String code;
    private String sex;
    private String birthDay;
    private String bornPlace;
    private String constellation;
    private String bloodType;
    private String height;
    private String weight;
    private String family;
    private String realName;
    private String majorWork1;
    private String majorWorkYear1;
    private String majorWork2;
    private String majorWorkYear2;
    private String majorWork3;
    private String majorWorkYear3;
    private String majorWork4;
    private String majorWorkYear4;
    private String specialSkill;
    private String hobby;
    private String merit;
    private String weak;
    private String color;
    private String kind;
    private String genre1;
    private String genre2;
    private String genre3;
    private String genre4;
    private String genre5;
    private String pet;
    private String debutYear;
    private String debutWork;
    private String debutMotive;
    private String groupName;
    private String formationYear;
    private String udt;
    private String relativeTalent1;
    private String relativeType1;
    private String relativeTalent2;
    private String relativeType2;
    private String relativeTalent3;
    private String relativeType3;
    private String note;
    private String members;
    private ArrayList<TalentBiography> biography;
    private String memo;
    private int sourceKind;

    /**
     * Adds nothing when text is blank, so an empty field leaves no row. Otherwise it adds the
     * title with the text, first HTML-escaped through CalraLinPreferences.escapeHtml when
     * isNeedEscapeHTML is true.
     */
    private void addTalentDescriptionDataList(ArrayList<KeyValuePair> dataList, String title, String text, boolean isNeedEscapeHTML) {
        if (StringChecks.isBlank(text)) {
            return;
        }
        dataList.add(new KeyValuePair(title, isNeedEscapeHTML ? CalraLinPreferences.escapeHtml(text) : text));
    }

    /**
     * Returns null for a null or empty list, and the blank check then drops that row. Otherwise
     * each entry is written as 【workKind】work, with a line break before every entry except the
     * first. Two entries give 【A】x, a line break, then 【B】y.
     */
    private String getBiography() {
        if (biography == null || biography.size() == 0) {
            return null;
        }

        StringBuilder text = new StringBuilder();

        for (TalentBiography bio : biography) {

            if (text.length() > 0) {
                text.append("\n");
            }

            String workKind = bio.getWorkKind();
            String work = bio.getWork();

            text.append("【");
            text.append(workKind);
            text.append("】");
            text.append(work);
        }
        return text.toString();
    }

    /**
     * Joins the non-blank values of genre1 to genre5 in order, with single spaces between them.
     * getSeparator adds a space only once the builder holds text, so blank early genres leave no
     * leading space. If genre1 is blank, genre2 is Pop and genre3 is Rock, the result is Pop Rock.
     * If all are blank, the result is an empty string.
     */
    private String getGenre() {

        StringBuilder text = new StringBuilder();

        text.append(StringChecks.hasText(genre1) ? genre1 : "");
        text.append(StringChecks.hasText(genre2) ? getSeparator(text) + genre2 : "");
        text.append(StringChecks.hasText(genre3) ? getSeparator(text) + genre3 : "");
        text.append(StringChecks.hasText(genre4) ? getSeparator(text) + genre4 : "");
        text.append(StringChecks.hasText(genre5) ? getSeparator(text) + genre5 : "");

        return text.toString();
    }

    /**
     * Returns a single space when text is non-empty and nothing otherwise, so only items after the
     * first get a separator.
     */
    private String getSeparator(StringBuilder text) {
        return text.length() > 0 ? " " : "";
    }

    public String getColor() {
        return color;
    }

    /**
     * Splits birthDay on slashes and picks the layout by the number of parts. 1990/05/12 gives the
     * prefix 1990年05月, the last part 12 and the suffix 日. 05/12 gives the prefix 05月 with 12 and
     * 日. 1990 gives an empty prefix with 1990 and 年. The pieces are combined by
     * TextHelpers.buildWithTwoStrings. Blank input or any other part count returns an empty
     * string.
     */
    public String getDisplayBirthDay() {
        if (StringChecks.isBlank(birthDay)) {
            return "";
        }

        String[] split = birthDay.split("/");

        if (split.length == 3) {
            return TextHelpers.buildWithTwoStrings(new StringBuilder().append(split[0]).append("年").append(split[1]).append("月"), split[2], "日");

        } else if (split.length == 2) {
            return TextHelpers.buildWithTwoStrings(new StringBuilder().append(split[0]).append("月"), split[1], "日");
        } else if (split.length == 1) {
            return TextHelpers.buildWithTwoStrings(new StringBuilder(), split[0], "年");
        }
        return "";
    }

    public String getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public String getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    public String getNameKana() {
        return nameKana;
    }

    /**
     * Builds up to three lines. The first is the display birthday. The second joins constellation,
     * blood type with 型, height with cm and weight with kg, separated by spaces. The third is the
     * birthplace followed by 出身. A line break is added only between non-empty parts, so a blank
     * birthday, blood type A and height 160 give A型 160cm.
     */
    public String getProfiles() {
        StringBuilder result = new StringBuilder();
        StringBuilder builderDetail;

        result.append(getDisplayBirthDay());

        builderDetail = new StringBuilder();

        if (StringChecks.hasText(constellation)) {
            builderDetail.append(constellation);
        }

        if (StringChecks.hasText(bloodType)) {
            builderDetail.append(getSeparator(builderDetail));
            builderDetail.append(bloodType);
            builderDetail.append("型");
        }
        if (StringChecks.hasText(height)) {
            builderDetail.append(getSeparator(builderDetail));
            builderDetail.append(height);
            builderDetail.append("cm");
        }
        if (StringChecks.hasText(weight)) {
            builderDetail.append(getSeparator(builderDetail));
            builderDetail.append(weight);
            builderDetail.append("kg");
        }

        if (result.length() > 0 && builderDetail.length() > 0) {
            result.append("\n");
        }
        result.append(builderDetail);

        if (StringChecks.hasText(bornPlace)) {
            if (result.length() > 0) {
                result.append("\n");
            }
            result.append(bornPlace);
            result.append("出身");
        }

        return result.toString();
    }


    public String getPurl() {
        return purl;
    }

    public SourceKind getSourceKind() {
        return SourceKind.valueOf(sourceKind);
    }

    /**
     * Returns the VIP credit for codes 1, 10 and 11, because isVip counts IPG_YOSHIMOTO too. Every
     * other code, including unknown ones, gets the IPG credit.
     */
    public String getSourceName() {

        if (isVip()) {
            return "出典:日本タレント名鑑(VIPタイムズ)";

        } else {
            return "出典:IPG";
        }
    }

    /**
     * Rows come in a fixed order, with genre first and biography last. Blank values are skipped,
     * so the list can be empty. Every value except the biography is HTML-escaped. The biography
     * keeps the 【】 markup and line breaks that getBiography builds.
     */
    public ArrayList<KeyValuePair> getTalentDescriptionDataList() {

        ArrayList<KeyValuePair> dataList = new ArrayList<>();
        addTalentDescriptionDataList(dataList, "ジャンル", getGenre(), true);
        addTalentDescriptionDataList(dataList, "特技", specialSkill, true);
        addTalentDescriptionDataList(dataList, "趣味", hobby, true);
        addTalentDescriptionDataList(dataList, "長所", merit, true);
        addTalentDescriptionDataList(dataList, "短所", weak, true);
        addTalentDescriptionDataList(dataList, "好きな色", color, true);
        addTalentDescriptionDataList(dataList, "家族", family, true);
        addTalentDescriptionDataList(dataList, "ペット", pet, true);
        addTalentDescriptionDataList(dataList, "デビュー年", debutYear, true);
        addTalentDescriptionDataList(dataList, "デビュー作", debutWork, true);
        addTalentDescriptionDataList(dataList, "デビューのきっかけ", debutMotive, true);
        addTalentDescriptionDataList(dataList, "所属グループ", groupName, true);
        addTalentDescriptionDataList(dataList, "結成", formationYear, true);
        addTalentDescriptionDataList(dataList, "メンバー", members, true);
        addTalentDescriptionDataList(dataList, "メモ", memo, true);
        addTalentDescriptionDataList(dataList, "芸歴", getBiography(), false);

        return dataList;
    }

    /**
     * True for IPG_YOSHIMOTO, VIP and VIP_YOSHIMOTO. Only plain IPG, which also covers unknown
     * codes, returns false.
     */
    public boolean isVip() {
        return getSourceKind() == SourceKind.IPG_YOSHIMOTO
                || getSourceKind() == SourceKind.VIP
                || getSourceKind() == SourceKind.VIP_YOSHIMOTO;
    }

    /**
     * True only for the two Yoshimoto kinds, codes 1 and 11.
     */
    public boolean isYoshimoto() {
        return getSourceKind() == SourceKind.IPG_YOSHIMOTO || getSourceKind() == SourceKind.VIP_YOSHIMOTO;
    }
}
