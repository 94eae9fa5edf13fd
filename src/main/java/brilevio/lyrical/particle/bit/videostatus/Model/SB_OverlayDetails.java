package brilevio.lyrical.particle.bit.videostatus.Model;

/**
 * An editor overlay: its name, its thumbnail drawable and the drawable of the overlay image.
 */
public class SB_OverlayDetails {
    private String name;
    private int thumb;
    private int image;

    public SB_OverlayDetails(String name, int thumb, int image) {
        this.name = name;
        this.thumb = thumb;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getThumb() {
        return thumb;
    }

    public int getImage() {
        return image;
    }
}
