package brilevio.lyrical.particle.bit.videostatus.Model;

/**
 * A song category from the content server: its id, name and icon URL.
 */
public class SB_CategoryDetails {
    private int id;
    private String name;
    private String icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
