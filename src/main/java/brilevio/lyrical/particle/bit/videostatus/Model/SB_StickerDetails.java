package brilevio.lyrical.particle.bit.videostatus.Model;

/**
 * A sticker: the URL that is both shown and downloaded.
 */
public class SB_StickerDetails {
    private String thumbUrl;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
