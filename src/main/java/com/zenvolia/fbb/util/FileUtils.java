package com.zenvolia.fbb.util;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作工具
 */
public class FileUtils {

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean isFileExist(String path) {
        return isFileExists(new File(path));
    }

    /**
     * Creates the directory and any missing parents.
     */
    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Deletes a file, or a directory with everything in it. A missing file counts as deleted.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return deleteFile(new File(path));
    }

    /**
     * The whole file as UTF-8 text, or null when it cannot be read.
     */
    public static String readFile(String path) {
        try {
            return readStream(new FileInputStream(path));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A file of the app's assets as UTF-8 text, or null when it cannot be read.
     */
    public static String readAssetFile(Context context, String fileName) {
        try {
            return readStream(context.getAssets().open(fileName));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the whole file to the stream and closes the stream.
     */
    public static void copyToStream(File src, OutputStream out) throws IOException {
        try (OutputStream target = out; InputStream in = new FileInputStream(src)) {
            copy(in, target);
        }
    }

    /**
     * Copies src to dest, creating dest's directory. Returns false when the copy fails.
     */
    public static boolean copyFile(File src, File dest) {
        File parent = dest.getParentFile();
        if (parent != null) {
            createDir(parent.getPath());
        }
        try {
            copyToStream(src, new FileOutputStream(dest));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Bytes as K or M with two decimals, e.g. 1536 gives "1.50K"; see
     * {@link SizeUtils#formatFileSize(double, int)}.
     */
    public static String formatSize(long size) {
        return SizeUtils.formatFileSize(size, 2);
    }

    /**
     * The app's cache directory on external storage, or the internal one when there is none.
     */
    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getPath();
    }

    /**
     * The file a finished DownloadManager download was saved to, or null when it is unknown.
     */
    public static File getDownloadedFile(Context context, long downloadId) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            if (cursor != null && cursor.moveToFirst()) {
                String localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                if (localUri != null) {
                    return new File(Uri.parse(localUri).getPath());
                }
            }
        }
        return null;
    }

    /**
     * A file holding the content of the uri: the file itself for a file uri, otherwise a copy
     * in the app's cache directory under the content's display name. Null when it cannot be read.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String name = "uri_" + System.currentTimeMillis();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = new File(cursor.getString(0)).getName();
            }
        }
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            copy(in, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The file's MD5 in lower-case hex, or "" when it cannot be read.
     */
    public static String getFileHash(File file) {
        try {
            String md5 = Md5Utils.fileMd5(file);
            return md5 == null ? "" : md5;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The last segment of a path, e.g. "a.mp4" for "/x/y/a.mp4".
     */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The name with ".mp4" added when it has no extension, so the gallery takes it for a video.
     */
    public static String getVideoFileName(String name) {
        return name.contains(".") ? name : name + ".mp4";
    }

    /**
     * A content uri other apps can read the file through; the manifest declares the
     * androidx FileProvider under the authority "&lt;package&gt;.fileprovider".
     */
    public static Uri getUriForFile(File file) {
        Context context = AppUtils.getContext();
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * Whether the gallery already holds a video with this display name.
     */
    public static boolean isInGallery(Context context, String displayName) {
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DISPLAY_NAME + "=?",
                new String[]{displayName}, null)) {
            return cursor != null && cursor.getCount() > 0;
        }
    }

    /**
     * Adds the video to the gallery under DCIM/Camera with the file's name. Returns false when it
     * cannot be written.
     */
    public static boolean copyToGallery(Context context, File video) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, video.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + "Camera");
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try {
            OutputStream out = resolver.openOutputStream(uri);
            if (out == null) {
                return false;
            }
            copyToStream(video, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            resolver.delete(uri, null, null);
            return false;
        }
    }

    private static String readStream(InputStream in) throws IOException {
        try (InputStream source = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            copy(source, out);
            return out.toString("UTF-8");
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
    }
}
