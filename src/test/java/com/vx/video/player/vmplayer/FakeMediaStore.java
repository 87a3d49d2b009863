package com.vx.video.player.vmplayer;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/**
 * The host's video MediaStore for tests and runs: a table of video rows, whose delete also removes
 * the file as the system provider does; each row's file is known to the host's MediaPlayer.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * Opened and given its table in onCreate, so every other method needs onCreate to have run
     * first.
     */
    SQLiteDatabase db;

    public static FakeMediaStore install() {
        // setupContentProvider creates the provider, attaches it and calls onCreate before
        // returning it.
        return Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // Mode 0 is private. The table is created without IF NOT EXISTS, so onCreate expects a
        // database that doesn't hold it yet.
        db = getContext().openOrCreateDatabase("media.db", 0, null);
        // Every column except _id is TEXT, so numbers such as duration and size are stored as
        // strings and readers must parse them.
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _display_name TEXT, title TEXT, date_added TEXT,"
                + " duration TEXT, resolution TEXT, _size TEXT, _data TEXT, mime_type TEXT)");
        return true;
    }

    /** Indexes a video file of the given length in ms, as the media scanner would. */
    public long add(File file, int durationMs, String resolution) {
        ContentValues v = new ContentValues();
        v.put("_display_name", file.getName());
        // Only the last extension is stripped: "clip.final.mp4" gives "clip.final", and a name
        // with no dot is kept as it is.
        v.put("title", file.getName().replaceFirst("\\.[^.]*$", ""));
        // lastModified is in milliseconds, and date_added holds seconds since the epoch.
        v.put("date_added", String.valueOf(file.lastModified() / 1000));
        v.put("duration", String.valueOf(durationMs));
        v.put("resolution", resolution);
        v.put("_size", String.valueOf(file.length()));
        v.put("_data", file.getPath());
        v.put("mime_type", "video/mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        // Returns the new _id, or -1 if SQLite rejects the row.
        return db.insert("video", null, v);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        return db.query("video", projection, selection, args, null, null, sort);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // URIs outside the video collection delete nothing and report 0 rows.
        if (!uri.getPath().startsWith("/external/video/")) {
            return 0;
        }
        // parseId reads the last path segment and throws if it is not a number.
        String id = String.valueOf(ContentUris.parseId(uri));
        try (Cursor c = db.query("video", new String[]{"_data"}, "_id = ?", new String[]{id}, null, null, null)) {
            while (c.moveToNext()) {
                // The file is removed before the row. Its delete result is ignored, so a missing
                // file does not stop the row from going.
                new File(c.getString(0)).delete();
            }
        }
        // _id is the primary key, so this returns 0 or 1.
        return db.delete("video", "_id = ?", new String[]{id});
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
