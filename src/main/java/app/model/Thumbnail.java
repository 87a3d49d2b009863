/*
 * Holds a content Uri and a title; the constructor keeps only those two and discards its imageName
 * and id arguments.
 */
package app.model;

import android.net.Uri;

public class Thumbnail {
    public Uri uri;
    public String title;

    public Thumbnail(String imageName, Uri uri, String title, String id) {
        this.uri = uri;
        this.title = title;
    }

}
