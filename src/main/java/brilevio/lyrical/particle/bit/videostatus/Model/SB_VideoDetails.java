package brilevio.lyrical.particle.bit.videostatus.Model;

/**
 * A saved video: its name and its file path.
 */
public class SB_VideoDetails {
    private String name;
    private String videoUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
