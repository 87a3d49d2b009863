/*
 * Callback contract that hands over a list position together with a File once that file is ready.
 */
package app.callbacks;

import java.io.File;

public interface FileCallback {
    void onFileReady(int position, File file);
}
