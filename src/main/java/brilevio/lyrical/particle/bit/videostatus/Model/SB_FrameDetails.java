package brilevio.lyrical.particle.bit.videostatus.Model;

/**
 * A frame: the URL of the file that is downloaded when it is chosen, and the URL of its preview.
 */
public class SB_FrameDetails {
    private String thumbUrl;
    private String imageUrl;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
