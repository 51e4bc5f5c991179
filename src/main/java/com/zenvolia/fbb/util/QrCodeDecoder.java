/*
 * Reads a QR code from an image and returns its text, or null when the image cannot be opened or
 * decoded or holds no readable QR code. decodeQrCodeFromUri opens the Uri read-only through the
 * application ContentResolver and decodes it to a full-size Bitmap. It hands that Bitmap to
 * decodeQrCodeFromBitmap, which passes the pixels to ZXing's QRCodeReader through a luminance
 * source and a hybrid binarizer.
 */
package com.zenvolia.fbb.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.zenvolia.fbb.MyApplication;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * 二维码解码，将图片转为Text文本
 */
public class QrCodeDecoder {

    /**
     * 将图片解码为文本
     *
     * @param uri 图片Uri
     * @return 图片的文本数据
     */
    public static String decodeQrCodeFromUri(Uri uri) {
        Bitmap bitmap = null;
        try {
            ContentResolver contentResolver =
                    MyApplication.getInstance().getApplicationContext().getContentResolver();
            // openFileDescriptor throws FileNotFoundException, an IOException, when the Uri cannot
            // be opened, which leads to the null return.
            ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r");
            if (parcelFileDescriptor != null) {
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                // The descriptor is closed once decoding is done, since the Bitmap holds its own
                // pixel copy.
                parcelFileDescriptor.close();
            }
            
            if (bitmap != null) {
                return decodeQrCodeFromBitmap(bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Bitmap解码，用于带解码数据为Bitmap格式
     * 使用 zxing 第三方库进行解码
     *
     * @param bitmap 图片Bitmap
     * @return 图片的文本数据
     */
    public static String decodeQrCodeFromBitmap(Bitmap bitmap) {
        // One packed ARGB int per pixel, width × height entries; a 1000×1000 image needs a million
        // ints, about 4 MB.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0,
                bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(),
                bitmap.getHeight(), pixels);
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        // QRCodeReader decodes only QR symbols; other barcode formats end in NotFoundException and
        // a null result.
        QRCodeReader reader = new QRCodeReader();
        try {
            Result result = reader.decode(bitmap1);
            return result.getText();
        } catch (NotFoundException | ChecksumException | com.google.zxing.FormatException e) {
            e.printStackTrace();
        }
        return null;
    }
}
