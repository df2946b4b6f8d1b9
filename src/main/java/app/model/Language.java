/*
 * Describes one language entry mapped from JSON: an id, the language name and an image. The
 * unannotated selected flag starts false, as a boolean field does.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Language {

    //-------------------------------------------------------------------
    // Variables
    //-------------------------------------------------------------------
    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName("language")
    public String language;
    @Expose
    @SerializedName("image")
    public String image;

    // Selection status
    public boolean selected;

}
