/*
 * Immutable settings for one image request, made only through Builder because the constructor is
 * private. build copies the builder's current values, so the builder can be changed or reused
 * without affecting options already built. For example, new
 * Builder().url("x").imageView(iv).build() gives placeholder default_picture, scale type
 * CENTER_CROP, and false for both cache skipping and cross-fade.
 */
package com.zenvolia.fbb.image;

import android.widget.ImageView;

import com.zenvolia.fbb.R;

public class ImageOptions {
    private String url;
    private int placeholder;
    private ImageView target;
    private ImageView.ScaleType scaleType;
    private boolean skipMemoryCache;
    private boolean crossFade;//交叉淡入

    public String getUrl() {
        return url;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public ImageView getTarget() {
        return target;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    private ImageOptions(Builder builder) {
        this.url = builder.url;
        this.placeholder = builder.placeholder;
        this.target = builder.target;
        this.scaleType = builder.scaleType;
        this.skipMemoryCache = builder.skipMemoryCache;
        this.crossFade = builder.crossFade;
    }

    /**
     * Defaults apply to anything not set. setUrl(null) replaces the empty-string default with
     * null.
     */
    public static class Builder {
        private String url = "";
        private int placeholder = R.drawable.default_picture;
        private ImageView target = null;
        private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        /**
         * Builder has no setter for skipMemoryCache or crossFade, so built options always carry
         * false for both.
         */
        private boolean skipMemoryCache = false;
        private boolean crossFade = false;
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
        public Builder setPlaceholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }
        public Builder setTarget(ImageView target) {
            this.target = target;
            return this;
        }
        public Builder setScaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }
        /**
         * Short aliases that delegate to setUrl and setTarget, returning the same builder for
         * chaining.
         */
        public Builder url(String url) { return setUrl(url); }
        public Builder imageView(ImageView target) { return setTarget(target); }
        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }
}
