package com.zenvolia.fbb.widget.imageselector;

import android.content.Context;

import java.util.ArrayList;

/**
 * What {@link ImageSelector} lets the user pick: one image or several (up to maxNum), whether
 * the camera is offered, the title of the picker, and the images already chosen, which are kept
 * in the result when rememberSelected is on. Several builder methods go by two or three names
 * (maxNum/maxCount, needCamera/showCamera/setShowCamera, multiSelect/setMultiSelect and its
 * opposite setSingle, title/setTitle); each group does the same. Cropping is not offered (every
 * caller turns it off). The loader is kept with the config; the system picker the selector opens
 * shows its own thumbnails, so the selector itself does not call it.
 */
public class ImageSelectorConfig {

    final ImageLoader loader;
    final boolean multiSelect;
    final int maxNum;
    final boolean showCamera;
    final boolean rememberSelected;
    final ArrayList<String> selectedPaths;
    final String title;

    private ImageSelectorConfig(Builder builder) {
        loader = builder.loader;
        multiSelect = builder.multiSelect;
        maxNum = builder.maxNum;
        showCamera = builder.showCamera;
        rememberSelected = builder.rememberSelected;
        selectedPaths = builder.selectedPaths;
        title = builder.title;
    }

    public static class Builder {
        private final ImageLoader loader;
        private boolean multiSelect = true;
        private int maxNum = 9;
        private boolean showCamera;
        private boolean rememberSelected;
        private ArrayList<String> selectedPaths = new ArrayList<>();
        private String title;

        public Builder(Context context, ImageLoader loader) {
            this.loader = loader;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder setMultiSelect(boolean multiSelect) {
            return multiSelect(multiSelect);
        }

        public Builder setSingle(boolean single) {
            return multiSelect(!single);
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public Builder maxCount(int maxCount) {
            return maxNum(maxCount);
        }

        public Builder needCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        public Builder showCamera(boolean showCamera) {
            return needCamera(showCamera);
        }

        public Builder setShowCamera(boolean showCamera) {
            return needCamera(showCamera);
        }

        public Builder rememberSelected(boolean rememberSelected) {
            this.rememberSelected = rememberSelected;
            return this;
        }

        public Builder selectedPaths(ArrayList<String> selectedPaths) {
            this.selectedPaths = new ArrayList<>(selectedPaths);
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(String title) {
            return title(title);
        }

        /** Cropping is not offered; no caller turns it on. */
        public Builder needCrop(boolean crop) {
            return this;
        }

        public Builder setCrop(boolean crop) {
            return needCrop(crop);
        }

        /** Cropping is not offered, so the crop size has no use. */
        public Builder setCropSize(int aspectX, int aspectY, int outputX, int outputY) {
            return this;
        }

        public ImageSelectorConfig build() {
            return new ImageSelectorConfig(this);
        }
    }
}
