/*
 * Program record that Gson maps to JSON with each field under a one-letter key, and that toString
 * prints as that JSON.
 */
package app.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ProgramRecord
{
    /**
     * The JSON uses these keys, not the field names, so a renamed key no longer matches data
     * written under the old one.
     */
    @SerializedName("a")
    public String title;

    @SerializedName("b")
    public String description;

    @SerializedName("c")
    public String genre;

    @SerializedName("d")
    public String imageUrl;

    // Only the third to sixth arguments are kept.
    public ProgramRecord(String id, String ggmId, String title, String description, String genre, String imageUrl, String siType, String isPremium, String talentId)
    {
        this.title = title;
        this.description = description;
        this.genre = genre;
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString()
    {
        // A new Gson instance is built on each call.
        return new Gson().toJson(this);
    }

}
