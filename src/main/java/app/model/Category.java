/*
 * Holds one category mapped from JSON (id, title and image) along with a local selected flag.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {

    //-------------------------------------------------------------------
    // Variables
    //-------------------------------------------------------------------
    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("image")
    public String image;

    /**
     * Carries no annotations and starts false; only the annotated fields name JSON keys.
     */
    public boolean selected = false;

}
