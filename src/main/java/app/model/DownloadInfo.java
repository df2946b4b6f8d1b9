/*
 * Pairs a File with an int progress value; neither field has Gson annotations.
 */
package app.model;

import java.io.File;

public class DownloadInfo {

    //-------------------------------------------------------------------
    // Variables
    //-------------------------------------------------------------------
    public File file;
    public int progress;

}
