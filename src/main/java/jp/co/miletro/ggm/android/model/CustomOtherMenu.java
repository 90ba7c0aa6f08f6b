/*
 * Menu entry holding an ID, an icon URL, a link URL, a title, open and close times, and clicked
 * and displayed flags. Jackson builds it from the annotated keys, or parse builds it from a
 * tab-separated line. The times are kept as strings and parsed on every read with one shared
 * formatter, and isValidDateNotice compares the close time with a given time.
 */
package jp.co.miletro.ggm.android.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import app.util.LinkUtil;

/**
 * 独自カスタムのメニュー情報
 */
public class CustomOtherMenu implements Serializable {

    /**
     * Shared by getOpenDate and getCloseDate; the pattern reads fourteen digits, from year through
     * second, as Asia/Tokyo time.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

    static {
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
    }

    @JsonProperty("icon_image")
    private String mIconImageUrl;

    @JsonProperty("menu_id")
    private String mId;

    @JsonProperty("link_url")
    private String mLinkUrl;

    @JsonProperty("open_date")
    private String mOpenDate;

    @JsonProperty("close_date")
    private String mCloseDate;

    @JsonProperty("title")
    private String mTitle;

    /**
     * The flags are not part of the tab format: parse leaves them false, and they change only
     * through setters or Jackson.
     */
    @JsonProperty("clicked")
    private boolean mClicked;

    @JsonProperty("displayed")
    private boolean mDisplayed;

    /**
     * タブ区切りの文字列からメニューを生成する。項目が6つ未満の場合はnullを返す。
     */
    public static CustomOtherMenu parse(String string) {
        // The columns are ID, open time, close time, icon URL, title and link, each trimmed, and
        // extra columns are ignored. String.split drops trailing empty strings, so a line whose
        // last columns are empty counts fewer than six and returns null.
        String[] split = string.split("\t");

        if (split.length >= 6) {
            CustomOtherMenu customOtherMenu = new CustomOtherMenu();
            customOtherMenu.mId = split[0].trim();
            customOtherMenu.mOpenDate = split[1].trim();
            customOtherMenu.mCloseDate = split[2].trim();
            customOtherMenu.mIconImageUrl = split[3].trim();
            customOtherMenu.mTitle = split[4].trim();
            customOtherMenu.mLinkUrl = split[5].trim();
            return customOtherMenu;
        }
        return null;
    }

    /**
     * Returns null both for a missing value and for text that the pattern cannot parse.
     */
    @JsonIgnore
    public Date getCloseDate() {
        if (mCloseDate == null) {
            return null;
        }
        try {
            return sdf.parse(mCloseDate);
        } catch (ParseException e) {
            return null;
        }
    }

    @JsonIgnore
    public String getIconImageUrl() {
        // Applies LinkUtil.toHttps on every read; the stored value is left unchanged.
        return LinkUtil.toHttps(mIconImageUrl);
    }

    @JsonIgnore
    public String getId() {
        return mId;
    }

    @JsonIgnore
    public String getLinkUrl() {
        return mLinkUrl;
    }

    @JsonIgnore
    public Date getOpenDate() {
        if (mOpenDate == null) {
            return null;
        }
        try {
            return sdf.parse(mOpenDate);
        } catch (ParseException e) {
            return null;
        }
    }

    @JsonIgnore
    public String getTitle() {
        return mTitle;
    }

    @JsonIgnore
    public boolean isClicked() {
        return mClicked;
    }

    @JsonIgnore
    public boolean isDisplayed() {
        return mDisplayed;
    }

    /**
     * True only when the given time is strictly before the close time, so equal times give false.
     * The close time must parse, because its result is dereferenced.
     */
    public boolean isValidDateNotice(Date currentDate) {
        Date closeDate = getCloseDate();
        return currentDate.getTime() < closeDate.getTime();
    }

    @JsonIgnore
    public void setClicked(boolean clicked) {
        mClicked = clicked;
    }

    @JsonIgnore
    public void setDisplayed(boolean displayed) {
        mDisplayed = displayed;
    }

    /**
     * These setters store raw strings, and the date strings set here are parsed only when they are
     * read.
     */
    public void setmCloseDate(String mCloseDate) {
        this.mCloseDate = mCloseDate;
    }

    public void setmDisplayed(boolean mDisplayed) {
        this.mDisplayed = mDisplayed;
    }

    public void setmIconImageUrl(String mIconImageUrl) {
        this.mIconImageUrl = mIconImageUrl;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setmLinkUrl(String mLinkUrl) {
        this.mLinkUrl = mLinkUrl;
    }

    public void setmOpenDate(String mOpenDate) {
        this.mOpenDate = mOpenDate;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
