/*
 * Application subclass that stores itself in a static field at startup and offers a depth-first
 * recursive delete that stops at the first failure.
 */
package app.video.ui;

import android.app.Application;

import java.io.File;

public class VideoApplication extends Application {

    public static VideoApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }


    public static boolean deleteRecursive(File file) {
        if (file.isDirectory()) {
            for (String folder : file.list()) {
                boolean success = deleteRecursive(new File(file, folder));
                if (!success) {
                    return false;
                }
            }
        }
        // Children are removed first because a directory can be deleted only when it is empty.
        return file.delete();
    }
}
