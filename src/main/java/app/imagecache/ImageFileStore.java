/*
 * Reads and writes image files under an images directory. It uses external app storage when the
 * constructor found it usable, and otherwise a private internal directory. Bitmaps are saved as
 * PNG under a folder path and read back as RGB_565. Zip archives are unpacked with each entry
 * checked to stay under the images root, and a profile picture is copied to a fixed file. The
 * storage state is read once at construction, so later mount changes go unseen.
 */
package app.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;
import java.util.zip.ZipInputStream;

public final class ImageFileStore implements ImageCache, ImageWriter {
    // Creates the parent directories of a relative path, stopping at the first part that looks like a file name
    private static void ensureDirectories(File rootFile, String destination) {
        var subdirs = destination.split("/");
        var dir = rootFile;
        // The last part is treated as the file name and is never created. A part containing a dot
        // ends the walk, so "a/b.c/d/x.png" creates only a.
        for (var i = 0; i < subdirs.length - 1; i++) {
            var subdir = subdirs[i];
            if (subdir.contains(".")) {
                return;
            }
            var subfile = new File(dir, subdir);
            if ((subfile.exists() || subfile.mkdir())) {
                var builder = new StringBuilder().append(dir.toString()).append("/").append(subdir);
                dir = new File(builder.toString());
            } else {
                return;
            }
        }
    }
    
    /**
     * Returns null when the file is missing or cannot be decoded; decode errors are printed, not
     * thrown. RGB_565 stores two bytes per pixel and has no alpha.
     */
    private static Bitmap loadBitmapFile(File dir, String searchName) {
        var f = new File(dir.getAbsolutePath() + "/" + searchName);
        var exists = f.exists();
        var bitmap = (Bitmap) null;
        if (exists) {
            try {
                var inStream = new FileInputStream(f);
                var options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeStream(inStream, null, options);
                if (bitmap != null) {
                    var sizeKb = bitmap.getAllocationByteCount() / 1024;
                }
                inStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        var absolutePath = dir.getAbsolutePath();
        return bitmap;
    }
    
    /**
     * Creates each level of folderName under dir and writes the bitmap as PNG, where the quality
     * value has no effect. The target File is recorded in fileResult whether or not compress
     * succeeded. Only the return value tells the caller about success.
     */
    private static boolean writeBitmapToFile(Bitmap bitmap, File dir, String folderName, String fileName, FileResult fileResult) {
        var strArr = folderName.split("/");
        var b = false;
        var i = 0;
        var length = strArr.length;
        while (i < length) {
            var folderDir = new File(dir, strArr[i++]);
            if (!folderDir.exists()) {
                folderDir.mkdir();
            }
            dir = folderDir;
        }
        var file = new File(dir.getAbsolutePath() + "/" + fileName);
        try {
            var printStream = new FileOutputStream(file);
            b = bitmap.compress(Bitmap.CompressFormat.PNG, 100, printStream);
            if (!b) {
                Log.e("h", "Cannot compress " + file.getAbsolutePath());
            }
            printStream.flush();
            printStream.close();
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
        fileResult.setFile(file);
        var absolutePath = dir.getAbsolutePath();
        return b;
    }
    
    /**
     * Tries external storage when it is mounted, even read-only, and then falls back to the
     * internal images directory. This means a file saved internally while external storage was
     * unwritable is still found.
     */
    public final Bitmap getBitmap(String subDir, String fileName) {
        var bitmap = (Bitmap) null;
        if (storageMounted) {
            var dirName = new StringBuilder().append("images/").append(subDir).toString();
            var externalFilesDir = context.getExternalFilesDir(dirName);
            var dirString = externalFilesDir.toString();
            bitmap = loadBitmapFile(externalFilesDir, fileName);
        }
        if (bitmap == null) {
            var dirFile = context.getDir("images", 0);
            var dirString = dirFile.toString();
            bitmap = loadBitmapFile(new File(dirFile, subDir), fileName);
        }
        return bitmap;
    }
    
    
    /**
     * A null bitmap gives false without touching storage.
     */
    public final boolean storeBitmap(Bitmap bitmap, String subDir, String fileName) {
        return saveBitmapFile(bitmap, subDir, fileName, new FileResult());
    }
    
    /**
     * Paths mirror getBitmap: the images root, then folderName, then fileName. In the external
     * branch any exception is logged and turned into false.
     */
    private boolean saveBitmapFile(Bitmap bitmap, String folderName, String fileName, FileResult fileResult) {
        var b = false;
        if (bitmap != null) {
            if (storageWritable) {
                try {
                    var filesDir = context.getExternalFilesDir("images");
                    Objects.toString(filesDir);
                    b = writeBitmapToFile(bitmap, filesDir, folderName, fileName, fileResult);
                } catch (Exception throwable) {
                    Log.e("h", new StringBuilder().append("Exception: ").append(throwable.getMessage()).toString());
                    b = false;
                }
            } else {
                b = writeBitmapToFile(bitmap, context.getDir("images", Context.MODE_PRIVATE), folderName, fileName, fileResult);
            }
        }
        return b;
    }
    
    /**
     * Returns the written File under the codes folder, or null when the bitmap is null or writing
     * failed.
     */
    public final File saveCodeImage(Bitmap bitmap, String fileName) {
        var fileResult = new FileResult();
        if (saveBitmapFile(bitmap, "codes", fileName, fileResult)) {
            return fileResult.getFile();
        }
        return null;
    }
    
    /**
     * Unpacks every entry under destinationDirPath inside the images root and returns that
     * directory's path. Any failure is logged and gives null, and entries already written stay on
     * disk.
     */
    public final String saveZipFile(ZipInputStream zipInStream, String destinationDirPath) {
        var dir = storageWritable
            ? context.getExternalFilesDir("images")
            : context.getDir("images", Context.MODE_PRIVATE);
        var path = dir.toString() + "/" + destinationDirPath;
        try {
            while (true) {
                var entry = zipInStream.getNextEntry();
                if (entry == null) {
                    break;
                }
                var name = entry.getName();
                var destinationPath = destinationDirPath + "/" + name;
                // Reject entries whose path leads out of the target directory
                var target = new File(dir, destinationPath);
                // For example, with destinationDirPath "pack", an entry named "../../x" resolves
                // above dir, so the whole extraction ends in the catch below.
                if (!target.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Zip entry outside target directory: " + name);
                }
                ensureDirectories(dir, destinationPath);
                var output = new FileOutputStream(dir.toString() + "/" + destinationPath);
                // Copies in 4 KiB chunks. Here read returns -1 at the end of the current entry,
                // not the end of the archive.
                var buffer = new byte[4096];
                while (true) {
                    var count = zipInStream.read(buffer);
                    if (count == -1) {
                        break;
                    }
                    output.write(buffer, 0, count);
                }
                zipInStream.closeEntry();
                output.close();
            }
            zipInStream.close();
            return path;
        } catch (Exception e) {
            Log.e("h", new StringBuilder().append("SaveZipFile Exception: ").append(e.getMessage()).toString());
            return null;
        }
    }
    
    /**
     * Copies the stream to picture.jpg in a profile directory, replacing any earlier file, and
     * closes the input stream in every case. The same File is returned whether or not the copy
     * succeeded.
     */
    public final File saveProfilePicture(InputStream inputStream) {
        var rootDir = (File) null;
        if (storageWritable) {
            rootDir = context.getExternalFilesDir("user/profile");
        } else {
            rootDir = context.getDir("user_profile", Context.MODE_PRIVATE);
        }
        var pictureFile = new File(rootDir.getAbsolutePath() + "/picture.jpg");
        var outStream = (OutputStream) null;
        try {
            if (pictureFile.exists()) {
                pictureFile.delete();
            }
            if (!pictureFile.getParentFile().exists()) {
                pictureFile.getParentFile().mkdirs();
            }
            outStream = new FileOutputStream(pictureFile);
            var buffer = new byte[16384];
            while (true) {
                var count = inputStream.read(buffer);
                // The copy stops at end of stream (-1) and also on a zero-length read.
                if (count <= 0) {
                    break;
                }
                outStream.write(buffer, 0, count);
            }
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ex) {
                }
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception ex) {
                }
            }
        }
        return pictureFile;
    }
    
    /**
     * When storage is mounted read-only, this flag is set but storageWritable is not, so reads may
     * use external storage while writes go internal.
     */
    private boolean storageMounted = false;
    
    private boolean storageWritable = false;
    
    private Context context;
    
    public ImageFileStore(Context context) {
        this.context = context;
        var externalStorageState = Environment.getExternalStorageState();
        // Any other state, such as removed, leaves both flags false, so all files go to internal
        // storage.
        if ("mounted".equals(externalStorageState)) {
            storageMounted = true;
            storageWritable = true;
        } else if ("mounted_ro".equals(externalStorageState)) {
            storageMounted = true;
            storageWritable = false;
        } else {
            storageMounted = false;
            storageWritable = false;
        }
        Objects.toString(Environment.getExternalStorageDirectory());
        Objects.toString(Environment.getDataDirectory());
        Objects.toString(Environment.getDownloadCacheDirectory());
        Objects.toString(Environment.getRootDirectory());
    }
}
