package brilevio.lyrical.particle.bit.videostatus.Model;

/**
 * An editor theme: its icon drawable and its name.
 */
public class SB_ThemeDetails {
    private int icon;
    private String name;

    public SB_ThemeDetails(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
