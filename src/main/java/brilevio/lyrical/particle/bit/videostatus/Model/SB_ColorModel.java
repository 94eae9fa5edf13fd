/*
 * Holds a color string and whether it is selected, both as public mutable fields.
 */
package brilevio.lyrical.particle.bit.videostatus.Model;

public class SB_ColorModel {
    public String color;
    public boolean isSelected;

    public SB_ColorModel(String color, boolean isSelected) {
        this.color = color;
        this.isSelected = isSelected;
    }
}
