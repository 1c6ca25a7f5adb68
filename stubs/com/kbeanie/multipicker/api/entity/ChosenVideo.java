// Stand-in for the multipicker library's ChosenVideo: h path (getOriginalPath), y duration in ms (getDuration),
// j size in bytes (getSize), z preview image path (getPreviewImage).
package com.kbeanie.multipicker.api.entity;

public class ChosenVideo {

    private final String path;
    private final long duration;
    private final long size;
    private final String previewImage;

    public ChosenVideo(String path, long duration, long size, String previewImage) {
        this.path = path;
        this.duration = duration;
        this.size = size;
        this.previewImage = previewImage;
    }

    public String h() {
        return path;
    }

    public long y() {
        return duration;
    }

    public long j() {
        return size;
    }

    public String z() {
        return previewImage;
    }
}
