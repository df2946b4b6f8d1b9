/*
 * Holds one payment record mapped from JSON: method, account, amount, points, name, state and
 * date.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Payment {

    //-------------------------------------------------------------------
    // Variables
    //-------------------------------------------------------------------
    @Expose
    @SerializedName("method")
    public String method;
    @Expose
    @SerializedName("account")
    public String account;
    @Expose
    @SerializedName("amount")
    public String amount;
    /**
     * points is an Integer while amount is a String; points is null when its key is missing, and
     * unboxing it into an int would then throw NullPointerException.
     */
    @Expose
    @SerializedName("points")
    public Integer points;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("state")
    public String state;
    @Expose
    @SerializedName("date")
    public String date;

}
