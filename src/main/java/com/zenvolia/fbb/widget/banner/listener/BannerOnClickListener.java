package com.zenvolia.fbb.widget.banner.listener;

/**
 * Hears taps on a banner page; position is the index of the tapped image in the banner's list.
 */
public interface BannerOnClickListener {

    void onBannerClick(int position);
}
