/*
 * Mutable holder through which a bitmap save reports the File it targeted, alongside its boolean
 * result.
 */
package app.imagecache;

import java.io.File;

final class FileResult {
    
    public final File getFile() {
        return file;
    }
    
    public final void setFile(File file) {
        this.file = file;
    }
    
    private File file;
    
    public FileResult() {
    }
}
