/*
 * Carries one banner's data as Gson maps it from JSON: an id, a name, an image, a thumbnail and a
 * label.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banner {

    //-------------------------------------------------------------------
    // Variables
    //-------------------------------------------------------------------
    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("image")
    public String image;
    @Expose
    @SerializedName("thum")
    public String thumb;
    @Expose
    @SerializedName("label")
    public String label;


    //-------------------------------------------------------------------
    // Setup
    //-------------------------------------------------------------------
    public Banner() {

    }


}
