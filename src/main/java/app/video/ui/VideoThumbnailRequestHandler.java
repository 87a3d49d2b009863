/*
 * Lets Picasso load thumbnails for URIs with the "video" scheme. canHandleRequest accepts only
 * those URIs, and load builds a MINI_KIND frame from the URI's path and reports it as loaded from
 * disk.
 */
package app.video.ui;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

/**
 * Thumbnail handler for the image loader: a video file's path in, its frame out.
 */
public class VideoThumbnailRequestHandler extends RequestHandler {

    @Override
    public boolean canHandleRequest(Request data) {
        // Calling equals on the literal means a URI with no scheme is simply declined instead of
        // throwing.
        return "video".equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) {
        // Only the path part of the URI is used, so the rest of the "video:" URI plays no part in
        // finding the file.
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(request.uri.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
        return new Result(frame, Picasso.LoadedFrom.DISK);
    }
}
