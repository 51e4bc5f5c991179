/*
 * Downloads an image by URL on the io thread through ImageDownloader, then on the main thread
 * decodes it and re-encodes it as JPEG. Quality drops in steps of 10 until the result is at most
 * 128 KB or the lowest step is reached, and the bytes go to ByteArrayCallback.onSuccess. onError
 * is called when the download returns null or the bytes do not decode to a Bitmap.
 */
package com.zenvolia.fbb.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenvolia.fbb.wxapi.ImageDownloader;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 图片处理工具类
 * <p>根据 URL 压缩图片</p>
 */
public class ImageCompressUtils {

    /**
     * URL压缩图片
     *
     * @param url 资源地址
     * @param callback 图片压缩完成后的回调方法
     */
    @SuppressLint("CheckResult")
    public static void compressImageFromUrl(String url, ByteArrayCallback callback) {

        // 使用RxJava异步任务，对读取外部图片数据
        Observable.create((ObservableOnSubscribe<byte[]>) emitter -> {
            Logger.d("请求链接" + url);
            byte[] imgBytes = ImageDownloader.download(url);
            if (imgBytes != null) {
                emitter.onNext(imgBytes);
            } else {
                // This runs on the io thread inside the emitter and nothing is emitted, so
                // onSuccess is not called for this URL.
                callback.onError();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(imgBytes -> {
            Logger.d("压缩前字节长度" + imgBytes.length);
            // An empty array skips compression and is passed to onSuccess as is.
            if (imgBytes.length != 0) {
                Bitmap bitmap;
                try {
                    // 使用bitmap压缩图片，不完全 100% 相等
                    bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
                    if (bitmap == null) {
                        callback.onError();
                        return;
                    }
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    int options = 100;
                    imgBytes = bos.toByteArray();
                    // Integer division keeps the loop going while the size is at least 129 KB
                    // (132096 bytes). The first pass repeats quality 100, then 90 down to 20.
                    // After the pass at 20, options becomes 10 and the loop stops even if the
                    // image is still larger.
                    while ((imgBytes.length / 1024) > 128 && options != 10) {
                        bos.reset();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, options, bos);
                        imgBytes = bos.toByteArray();
                        options -= 10;
                    }
                    // Recycling waits until after the last compress, since every pass reuses the
                    // bitmap.
                    bitmap.recycle();
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Logger.d("压缩后字节长度" + imgBytes.length);
            callback.onSuccess(imgBytes);
        });
    }

}
