package brilevio.lyrical.particle.bit.videostatus.CommonClass;

/**
 * Plain holder for one app listing: its name, the image source handed to Glide, and a link opened
 * on click. SB_ServiceAdapter reads the public fields directly rather than through the getters.
 */
public class SB_Model {
    public String app_name;
    public String app_image;
    public String app_link;

    public SB_Model(String app_name, String app_image, String app_link) {
        this.app_name = app_name;
        this.app_image = app_image;
        this.app_link = app_link;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_image() {
        return app_image;
    }

    public void setApp_image(String app_image) {
        this.app_image = app_image;
    }

    public String getApp_link() {
        return app_link;
    }

    public void setApp_link(String app_link) {
        this.app_link = app_link;
    }
}
