package brilevio.lyrical.particle.bit.videostatus.CommonClass.ImageCreator;

/**
 * The progress receiver that SB_AppController holds for the video creator. No code calls it yet.
 */
public interface SB_OnProgressReceiver {
}
