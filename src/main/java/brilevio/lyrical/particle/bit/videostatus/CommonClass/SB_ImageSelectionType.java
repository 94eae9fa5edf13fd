package brilevio.lyrical.particle.bit.videostatus.CommonClass;

/**
 * Tells whether image picking accepts one image or several.
 */
public enum SB_ImageSelectionType {
    SINGLE,
    MULTIPLE;
}
