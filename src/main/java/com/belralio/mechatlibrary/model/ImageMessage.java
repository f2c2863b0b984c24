/*
 * Image variant of MCMessage. The constructor marks it TYPE_IMAGE and sets extra to a fixed
 * bracketed placeholder label; callers then fill in the image URL and name.
 */
package com.belralio.mechatlibrary.model;

import android.graphics.Bitmap;

public class ImageMessage extends MCMessage {
    private Bitmap image;
    private String imageUrl;
    private String imageName;

    public ImageMessage(){
        super();
        this.setContentType(TYPE_IMAGE);
        this.setExtra("[图片]");
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    /**
     * Deprecated in-memory Bitmap holder, kept apart from imageUrl; nothing here keeps the two in
     * step.
     */
    @Deprecated
    public Bitmap getImage() {
        return image;
    }

    @Deprecated
    public void setImage(Bitmap image) {
        this.image = image;
    }
}
