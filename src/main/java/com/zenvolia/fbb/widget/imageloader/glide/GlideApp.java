/*
 * Entry points that return Glide's request manager typed as GlideRequests, so callers can chain
 * GlideRequest methods such as transitionOptions. Each cast succeeds only when the manager Glide
 * returns is a GlideRequests instance.
 */
package com.zenvolia.fbb.widget.imageloader.glide;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * @description 创建GlideRequest和GlideOptions子类以集成命名参数风格的方法当前类
 *     集合了所有RequestManager和GlideOptions生成的API
 * @package com.zenvolia.fbb.widget.imageloader.glide
 */
public final class GlideApp {

    public static GlideRequests with(Context context) { return (GlideRequests) Glide.with(context); }
    public static GlideRequests with(FragmentActivity activity) { return (GlideRequests) Glide.with(activity); }
    public static GlideRequests with(Fragment fragment) { return (GlideRequests) Glide.with(fragment); }
}
