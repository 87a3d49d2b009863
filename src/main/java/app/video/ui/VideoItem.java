package app.video.ui;

import java.io.Serializable;

/**
 * One video row of MediaStore; the list of them is handed to the player in a Bundle.
 */
public class VideoItem implements Serializable {
    /**
     * Every field must stay a serializable type, since the list travels in a Bundle.
     */
    public long id;
    public String displayName;
    public String title;
    public String dateAdded;
    public String duration;
    public String resolution;
    public long size;
    public String sizeText;
    public String path;
    public String mimeType;
}
