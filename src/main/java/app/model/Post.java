/*
 * Holds one post mapped from JSON: title, type, image, url and two nested objects.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Post {

    //-------------------------------------------------------------------
    // Variables
    //-------------------------------------------------------------------
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("image")
    public String image;
    /**
     * The status key is parsed as a whole Wallpaper object and category as a Category, so both
     * follow those classes' key mappings.
     */
    @Expose
    @SerializedName("status")
    public Wallpaper status;
    @Expose
    @SerializedName("category")
    public Category category;
    @Expose
    @SerializedName("url")
    public String url;

}
