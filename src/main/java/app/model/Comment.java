/*
 * Holds one user comment mapped from JSON: the author's name and image, the text, the creation
 * time and two flags. Every field is public; getContent only returns content.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Comment {

    //-------------------------------------------------------------------
    // Variables
    //-------------------------------------------------------------------
    @Expose
    @SerializedName("user")
    public String user;
    @Expose
    @SerializedName("image")
    public String image;
    @Expose
    @SerializedName("content")
    public String content;
    @Expose
    @SerializedName("created")
    public String created;
    /**
     * A boxed Boolean, so it is null when the key is missing and unboxing it then throws.
     */
    @Expose
    @SerializedName("enabled")
    public Boolean enabled;
    /**
     * A String, not a boolean, so it must be compared as text, for example with "true".
     */
    @Expose
    @SerializedName("trusted")
    public String trusted;


    //-------------------------------------------------------------------
    // Methods
    //-------------------------------------------------------------------
    public String getContent() {
        // Returns the field as stored, which is null if the JSON had no content key.
        return content;
    }

}
