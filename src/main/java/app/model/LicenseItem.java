/*
 * Immutable pair of a library's title and its licence text, one per row of the licence list.
 */
package app.model;

/**
 * One entry of the licence list: a library's name and its licence text.
 */
public class LicenseItem {
    public final String title;
    public final String description;

    public LicenseItem(String title, String description) {
        this.title = title;
        this.description = description;
    }
}
