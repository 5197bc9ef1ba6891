package com.galmetra.android.harvest.tam.domain;

/**
 * A folder of the device's album: its path is its id; the cover is its newest picture.
 */
public class AlbumFolder {
    private final String name;
    private final String folderPath;
    private final String coverPath;

    public AlbumFolder(String name, String folderPath, String coverPath) {
        this.name = name;
        this.folderPath = folderPath;
        this.coverPath = coverPath;
    }

    public String getName() {
        return name;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    @Override
    public String toString() {
        return name;
    }
}
