package com.dallelix.mts_nu_wahid_hasyim.component.model;

/**
 * One slide of the image slider: the URL of its image.
 */
public class SliderItem {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public SliderItem(String imageUrl){
        this.imageUrl = imageUrl;
    }
}
