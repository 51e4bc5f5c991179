/*
 * Copies text to the system clipboard as a plain-text clip labelled "text", replacing the current
 * primary clip; copy is a shorter alias for copyToClipboard.
 */
package com.zenvolia.fbb.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 操作剪切版，用于粘贴板工具类
 */
public class ClipboardUtils {

    /**
     * 粘贴板 text 粘贴
     *
     * @param text 字符串
     */
    public static void copyToClipboard(CharSequence text) {
        ((ClipboardManager) AppUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void copy(CharSequence text) { copyToClipboard(text); }
}
