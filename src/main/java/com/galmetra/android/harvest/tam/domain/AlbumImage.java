package com.galmetra.android.harvest.tam.domain;

/**
 * A picture of the device's album.
 */
public class AlbumImage {
    private final String imagePath;

    public AlbumImage(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
