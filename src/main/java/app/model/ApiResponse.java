/*
 * Holds a server reply mapped by Gson from the JSON keys code, message and values.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiResponse {

    @Expose
    @SerializedName("code")
    public Integer code;
    @Expose
    @SerializedName("message")
    public String message;
    /**
     * values stays null when the reply has no values key, so callers must check it before looping.
     */
    @Expose
    @SerializedName("values")
    public List<KeyValue> values = null;

}
