package brilevio.lyrical.particle.bit.videostatus.CommonClass.ImageCreator;

/**
 * The music that SB_AppController holds for the video creator. No code reads a member of it yet.
 */
public class SB_MusicData {
}
