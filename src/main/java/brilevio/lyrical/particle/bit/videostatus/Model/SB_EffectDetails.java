package brilevio.lyrical.particle.bit.videostatus.Model;

/**
 * An editor effect: its icon drawable and its name.
 */
public class SB_EffectDetails {
    private int icon;
    private String name;

    public SB_EffectDetails(int icon, String name) {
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
