/*
 * Mutable holder for the display data of one menu entry: a menu ID, display text, an image URL, an
 * icon Bitmap and an optional CustomOtherMenu. The no-argument constructor leaves every field null
 * and the setters fill them one by one, so any reader must allow for values that are not set.
 */
package jp.co.miletro.ggm.android.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class AppInfoViewData implements Serializable {

    private String menuID;

    private String text;

    private CustomOtherMenu customOtherMenu;

    private String imageUrl;

    private Bitmap iconImage;

    public AppInfoViewData() {
    }

    public CustomOtherMenu getCustomOtherMenu() {
        return customOtherMenu;
    }

    public Bitmap getIconImage() {
        return iconImage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMenuID() {
        return menuID;
    }

    public String getText() {
        return text;
    }

    public void setCustomOtherMenu(CustomOtherMenu customOtherMenu) {
        this.customOtherMenu = customOtherMenu;
    }

    public void setIconImage(Bitmap iconImage) {
        this.iconImage = iconImage;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMenuID(String menuID) {
        this.menuID = menuID;
    }

    public void setText(String text) {
        this.text = text;
    }

}
