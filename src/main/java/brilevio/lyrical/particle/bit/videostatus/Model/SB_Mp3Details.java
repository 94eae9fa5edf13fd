package brilevio.lyrical.particle.bit.videostatus.Model;

/**
 * A song from the content server: its name, mp3 URL and thumbnail URL.
 */
public class SB_Mp3Details {
    private String name;
    private String mp3Url;
    private String thumbUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMp3Url() {
        return mp3Url;
    }

    public void setMp3Url(String mp3Url) {
        this.mp3Url = mp3Url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
