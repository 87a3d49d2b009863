/*
 * Reads the device's video entries from MediaStore into VideoItem objects and groups them into
 * FolderItem entries by parent directory. loadVideos fills videoList, and groupByFolder then reads
 * it. loadVideos must therefore run first, or the grouping sees an empty list. Folder counts, size
 * totals and an unwatched flag are built in one pass over that list.
 */
package app.video.ui;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

public class VideoLoader {
    public Context context;
    /**
     * Every column read in loadVideos must appear here, since getColumnIndexOrThrow throws
     * IllegalArgumentException for a column missing from the cursor.
     */
    public String[] projection = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.RESOLUTION,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.MIME_TYPE};

    public List<VideoItem> videoList = new ArrayList<>();

    public VideoLoader(Context context) {
        // The application context is stored so the loader does not keep the caller's activity
        // alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Folders appear in the order their first video is met, which after loadVideos means
     * newest-first by date added. Example: /a/x (10), /a/y (20), /b/z (5) gives folder a with two
     * counted videos and total 30, then b with one and 5.
     */
    public List<FolderItem> groupByFolder() {
        List<FolderItem> folders = new ArrayList<>();
        List<String> folderPaths = new ArrayList<>();
        for (VideoItem video : videoList) {
            String parentPath = new File(video.path).getParent();
            String folderName = new File(parentPath).getName();
            // A fresh FolderItem is built for every video but added only when its path is new;
            // otherwise it is dropped and the existing entry is updated.
            FolderItem folder = new FolderItem();
            folder.label = folderName;
            folder.key = parentPath;
            folder.count++;
            folder.totalSize += video.size;

            // folders and folderPaths grow together, so a path found here always has a matching
            // key in folders and the search below finds it.
            if (folderPaths.contains(parentPath)) {
                int position = 0;
                for (int i = 0; i < folders.size(); i++){
                    if (folders.get(i).key.equals(folder.key)) {
                        position = i;
                        break;
                    }
                }
                folders.get(position).count++;
                folders.get(position).totalSize += video.size;
                // Once a folder is flagged, short-circuiting skips further isWatched lookups for
                // it.
                if (!folders.get(position).hasUnwatched && !AppUtils.isWatched(this.context, String.valueOf(video.id))) {
                    folders.get(position).hasUnwatched = true;
                }

            } else {
                if (!folder.hasUnwatched && !AppUtils.isWatched(this.context, String.valueOf(video.id))) {
                    folder.hasUnwatched = true;
                }
                folders.add(folder);
                folderPaths.add(folder.key);
            }
        }
        return folders;
    }

    public List<VideoItem> loadVideos() {
        String sort = MediaStore.Video.Media.DATE_ADDED + " DESC";
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, sort);
        // If the query returns null, videoList keeps its previous contents and is returned
        // unchanged.
        if (cursor != null) {
            List<VideoItem> list = new ArrayList<VideoItem>();
            VideoItem item;
            while (cursor.moveToNext()) {
                item = new VideoItem();
                item.id = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)));
                item.displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                item.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                // DATE_ADDED is in seconds and is scaled to milliseconds before formatting, e.g.
                // 60 becomes 60000.
                item.dateAdded = AppUtils.formatDate((Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED))) * 1000L));
                item.duration = AppUtils.formatDuration(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                item.resolution = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
                // The raw size feeds folder totals; the same column is parsed again below for the
                // display text.
                item.size = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)));
                item.sizeText = AppUtils.formatSize(Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))), false);
                item.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                item.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));

                list.add(item);
            }
            // The list is replaced rather than appended to, so repeated calls do not duplicate
            // entries.
            this.videoList = list;
            cursor.close();
        }
        return this.videoList;
    }

}
