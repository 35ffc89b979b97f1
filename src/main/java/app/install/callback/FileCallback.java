/*
 * Callback that is notified with a File once that file is ready.
 */
package app.install.callback;

import java.io.File;

public interface FileCallback {
     void onFileReady(File file) ;
}
