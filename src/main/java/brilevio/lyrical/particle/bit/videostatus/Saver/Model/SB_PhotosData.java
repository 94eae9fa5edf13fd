package brilevio.lyrical.particle.bit.videostatus.Saver.Model;

import java.io.Serializable;

/**
 * A status file: its name and path, and whether it is downloaded. Serializable, since the list
 * travels to the status viewer in an Intent.
 */
public class SB_PhotosData implements Serializable {
    private String filename;
    private String filepath;
    private boolean download;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }
}
