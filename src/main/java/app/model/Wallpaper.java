/*
 * Holds one feed item as Gson maps it from JSON, plus unannotated fields for list display, saving
 * and sharing. The annotated fields carry the item's metadata, counts, file URLs, author and
 * per-reaction tallies. saved, localPath, localName, position and viewType have no annotations and
 * start at their defaults. setPosition is the only method.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Wallpaper {

    //-------------------------------------------------------------------
    // Variables
    //-------------------------------------------------------------------
    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName("kind")
    public String kind;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("description")
    public String description;
    /**
     * comment is a Boolean flag and is separate from comments, an Integer count; either one is
     * null when its key is absent.
     */
    @Expose
    @SerializedName("comment")
    public Boolean comment;
    @Expose
    @SerializedName("comments")
    public Integer comments;
    @Expose
    @SerializedName("downloads")
    public Integer downloads;
    @Expose
    @SerializedName("views")
    public Integer views;
    /**
     * font is kept as the Integer the JSON gives; nothing here maps it to a typeface.
     */
    @Expose
    @SerializedName("font")
    public Integer font;
    @Expose
    @SerializedName("user")
    public String user;
    /**
     * The JSON key userid maps to userId, and userimage maps to userImage.
     */
    @Expose
    @SerializedName("userid")
    public Integer userId;
    @Expose
    @SerializedName("userimage")
    public String userImage;
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("extension")
    public String extension;
    @Expose
    @SerializedName("thumbnail")
    public String thumbnail;
    @Expose
    @SerializedName("original")
    public String original;
    @Expose
    @SerializedName("color")
    public String color;
    @Expose
    @SerializedName("created")
    public String created;
    @Expose
    @SerializedName("tags")
    public String tags;
    /**
     * like, love, woow, angry, sad and haha each map to their own Integer tally; a missing key
     * leaves that tally null, so summing them needs null checks.
     */
    @Expose
    @SerializedName("like")
    public Integer like;
    @Expose
    @SerializedName("love")
    public Integer love;
    @Expose
    @SerializedName("woow")
    public Integer woow;
    @Expose
    @SerializedName("angry")
    public Integer angry;
    @Expose
    @SerializedName("sad")
    public Integer sad;
    @Expose
    @SerializedName("haha")
    public Integer haha;
    /**
     * Starts false and keeps that value when the key is absent, because Gson can run the class's
     * no-argument constructor.
     */
    @Expose
    @SerializedName("review")
    public Boolean review = false;
    /**
     * saved, localPath, localName and position have no annotations; they start as false, null,
     * null and 0.
     */
    public boolean saved = false;
    public String localPath;
    public String localName;
    public int position;
    /**
     * The list row this item is shown as (FeedAdapter): 2, the default, is a status card.
     * position defaults to 0 until setPosition is called.
     */
    public int viewType = 2;
    /** True while a share of this item is downloading it; never stored. */
    public transient boolean isBusy;


    //-------------------------------------------------------------------
    // Methods
    //-------------------------------------------------------------------
    public void setPosition(int pos) {
        // Stores pos as given; there is no range check, so a negative value is kept.
        this.position = pos;
    }


}
