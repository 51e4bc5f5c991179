/*
 * Produces MD5 hex digests. sign hashes a string together with its own first five characters and a
 * fixed suffix, while fileMd5 and uriMd5 hash whole files by memory-mapping them read-only. sign
 * converts the digest to hex through BigInteger; the file methods use bytesToHex, which gives 32
 * lowercase characters.
 */
package com.zenvolia.fbb.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * 签名
     */
    public static String sign(String string) {
        // A null, empty or shorter-than-five string is not signed and gives "".
        if (!TextUtils.isEmpty(string) && string.length() >= 5) {
            // For "abcdefg", for example, the hashed text is "abcdeabcdefgfbb".
            String prefix = string.substring(0, 5);
            return md5(prefix + string + "fbb");
        }
        return "";
    }

    private static String md5(String input) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            messageDigest.update(input.getBytes());
            // Signum 1 reads the digest as positive. toString(16) drops leading zeros, so the
            // result can be shorter than 32 characters.
            return new BigInteger(1, messageDigest.digest()).toString(16);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static final String[] HEX_CHARS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * 获取文件的MD5
     */
    public static String fileMd5(File file) throws IOException {
        String md5 = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            try (FileInputStream fileInputStream = new FileInputStream(file)) {
                // The whole file is mapped from offset 0 to its length. I/O failures propagate to
                // the caller, while a missing algorithm yields null.
                MappedByteBuffer byteBuffer = fileInputStream.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
                messageDigest.update(byteBuffer);
            }
            md5 = bytesToHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            Logger.d("生成MD5失败。", e);
        }
        return md5;
    }

    /**
     * 根据uri获取文件的MD5
     */
    public static String uriMd5(Context context, Uri uri) throws IOException {
        String md5 = "";
        ContentResolver resolver = context.getContentResolver();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r");
                 FileInputStream fis = new FileInputStream(pfd.getFileDescriptor())) {
                // The mapped length comes from the file that FileUtils.getFileFromUri returns for
                // this uri, not from the descriptor.
                MappedByteBuffer byteBuffer = fis.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, FileUtils.getFileFromUri(context, uri).length());
                messageDigest.update(byteBuffer);
            }
            md5 = bytesToHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            // Unlike fileMd5, a missing algorithm leaves "" here.
            Logger.d("生成MD5失败。", e);
        }
        return md5;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成md5字符串
        for (int i = 0; i < bytes.length; i++) {
            md5str.append(byteToHex(bytes[i]));
        }
        return md5str.toString();
    }

    private static String byteToHex(byte ib) {
        int i = ib;
        // Negative bytes are shifted into 0..255: -1 becomes 255 and gives "ff", and 10 gives "0a"
        // with its leading zero kept.
        if (i < 0)
            i = 256 + i;
        int d = i / 16;
        int e = i % 16;
        return HEX_CHARS[d] + HEX_CHARS[e];
    }

}
