package brilevio.lyrical.particle.bit.videostatus.Model;

/**
 * An editor effect category: its icon drawable and its name.
 */
public class SB_EffectCategoryDetails {
    private int icon;
    private String name;

    public SB_EffectCategoryDetails(int icon, String name) {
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
