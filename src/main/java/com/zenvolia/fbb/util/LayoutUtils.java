package com.zenvolia.fbb.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Description : view布局相关工具
 */
public class LayoutUtils {


    /**
     * 设置视图宽度
     *
     * @param v View
     * @param width 目标长度，单位为dp
     */
    public static void setViewWidth(View v, int width)
    {
        ViewGroup.LayoutParams smallLayoutPrams = v.getLayoutParams();
        smallLayoutPrams.width = SizeUtils.dpToPx(width);

        v.setLayoutParams(smallLayoutPrams);
    }

}
