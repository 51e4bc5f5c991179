/*
 * Saves a downloaded response body to disk and returns the MD5 of the written file.
 * saveWithExtension maps the content type to a file extension, calls FileUtils.createDir for the
 * directory, and then hands the body to saveToFile. saveToFile streams the body into the file and
 * hashes the result, returning null on failure.
 */
package com.zenvolia.fbb.network;

import com.zenvolia.fbb.util.FileUtils;
import com.zenvolia.fbb.util.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class ContentTypeDownloader {
    private static String APK_MIME = "application/vnd.android.package-archive";
    private static String PNG_MIME = "image/png";
    private static String JPG_MIME = "image/jpg";
    private static String JPEG_MIME= "image/jpeg";
    private static String JSON_MIME= "application/json";
    private static String fileExtension = "";

    /*
        保存文件， 添加后缀名
     */

    public static String saveWithExtension(ResponseBody body, String dir, String name){

        String fileExtension = "";
        MediaType contentType = body.contentType();
        // Only type and subtype are compared, so parameters drop out: "application/json;
        // charset=utf-8" becomes "application/json" and yields ".json". A missing or unmatched
        // type leaves the name without an extension.
        String mimeType = contentType == null ? "" : contentType.type() + "/" + contentType.subtype();
        if(mimeType.equals(APK_MIME)) {
            fileExtension = ".apk";
        } else if (mimeType.equals(PNG_MIME)) {
            fileExtension = ".png";
        }  else if (mimeType.equals(JPG_MIME)) {
            fileExtension = ".jpg";
        } else if (mimeType.equals(JPEG_MIME)) {
            fileExtension = ".jpg";
        } else if (mimeType.equals(JSON_MIME)) {
            fileExtension = ".json";
        }
        FileUtils.createDir(dir);
        // The path is plain concatenation, so dir must end with a separator; for example, dir
        // "/d/" and name "a" with a PNG body give "/d/a.png".
        return ContentTypeDownloader.saveToFile(body, dir + name + fileExtension);

    }

    /**
     * 保存并返回下载文件的Md5值
     *
     * @param body     ResponseBody
     * @param pathName 目标文件名，含路径
     * @return 保存后的文件Md5值
     */
    public static String saveToFile(ResponseBody body, String pathName) {
        File file;
        InputStream is = null;
        byte[] buf = new byte[4096];
        int len;
        OutputStream os = null;
        try {
            file = new File(pathName);
            if(FileUtils.isFileExists(file)){
                file.delete();
            }
            body.contentLength();
            is = body.byteStream();
            os = new FileOutputStream(file);
            // Copies in 4096-byte chunks until read returns -1, so only one chunk is held in
            // memory at a time.
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            os.flush();
            // The hash is taken after flush but before the streams close. If closing throws, the
            // return in the finally block replaces this hash with null.
            return Md5Utils.fileMd5(file);
        } catch (IOException ex) {
            // A read or write error is logged and swallowed; the method then returns null, and any
            // partly written file stays on disk.
            com.orhanobut.logger.Logger.d("下载错误",ex);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException ignore) {
                // 关闭失败时不返回结果
                return null;
            }
        }
        return null;
    }


}
