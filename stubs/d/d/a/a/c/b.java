// Stand-in for the video picker library's ChosenVideo: h path, y duration (ms), j size (bytes), z preview image path.
package d.d.a.a.c;

public class b {

    private final String path;
    private final long duration;
    private final long size;
    private final String previewImage;

    public b(String path, long duration, long size, String previewImage) {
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
