/*
 * Holds one offer mapped from JSON: a label, points, an amount, an image and a creation time.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Offer {

    //-------------------------------------------------------------------
    // Variables
    //-------------------------------------------------------------------
    @Expose
    @SerializedName("label")
    public String label;
    /**
     * points and amount arrive as strings, so any arithmetic must parse them first.
     */
    @Expose
    @SerializedName("points")
    public String points;
    @Expose
    @SerializedName("amount")
    public String amount;
    @Expose
    @SerializedName("image")
    public String image;
    @Expose
    @SerializedName("created")
    public String created;

}
