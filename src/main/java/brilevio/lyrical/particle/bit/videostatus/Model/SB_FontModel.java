/*
 * Holds a font string and whether it is selected, both as public mutable fields.
 */
package brilevio.lyrical.particle.bit.videostatus.Model;

public class SB_FontModel {
    public String font;
    public boolean isSelected;

    public SB_FontModel(String font, boolean isSelected) {
        this.font = font;
        this.isSelected = isSelected;
    }
}
