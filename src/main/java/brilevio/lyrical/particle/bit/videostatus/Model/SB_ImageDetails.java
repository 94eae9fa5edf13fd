package brilevio.lyrical.particle.bit.videostatus.Model;

/**
 * A row of the photo picker: a photo's path, or, with a null path, a date header showing
 * dateTaken.
 */
public class SB_ImageDetails {
    private String imagePath;
    private String dateTaken;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(String dateTaken) {
        this.dateTaken = dateTaken;
    }
}
