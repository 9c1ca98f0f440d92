/*
 * Gathers descriptive data about one skin file. The constructor asks the SkinLoader singleton to
 * load the file and, only when that load returns status 1, copies the loader's texts, preview URL,
 * type, flags and color schemes into fields; the getters just return those fields. Otherwise name
 * holds the file name and the other fields keep their defaults.
 */
package solvato;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

import com.solvato.main.view.skinning.SkinLoader;

/**
 * Reads the information of a given skin file and provides it through a common
 * interface.
 */
public final class SkinInfo extends JComponent {

    private File file;

    private String name;

    private String version;

    private String skinType;

    private String author;

    private String copyright;

    private String homepage;

    private String licence;

    private String description;

    private int skin_type;

    private URL url;

    private Vector items;

    private boolean hasPreview = false;

    private boolean hasAlpha = false;

    private boolean hasBorder = false;

    private boolean hasShadow = false;

    public final Vector getItems() {
        return items;
    }

    /**
     * Holds loadJar's result, or 0 when the file URL could not be built; only 1 leads to reading
     * the details.
     */
    private int status;

    private Logger logger;

    public SkinInfo(File file) {
        super();
        logger = Logger.getLogger(this.getClass().getName());
        this.file = file;
        // name is still null here, so version starts null and keeps that value unless the load
        // below succeeds.
        this.version = this.name;
        // Gives name the file name as a fallback before any loading.
        readName();
        SkinLoader skinLoader = SkinLoader.getInstance();
        try {
            // If the URL conversion throws, status stays 0, so the block below is skipped and only
            // the file name is known.
            status = skinLoader.loadJar(this.file.toURL(), true);
        } catch (MalformedURLException e) {
            logger.log(Level.WARNING, "", e);
        }

        // Only status 1 fills the metadata; any other value leaves every field assigned in this
        // block at its default.
        if (status == 1) {
            this.name = skinLoader.getName2();
            this.version = skinLoader.getDescription();
            this.skinType = skinLoader.getSizeText();
            this.url = skinLoader.getPreviewUrl();
            this.homepage = skinLoader.getAuthor();
            this.copyright = skinLoader.getCopyright();
            this.author = skinLoader.getVersion();
            this.licence = skinLoader.getLicenceName();
            this.skin_type = skinLoader.getSkinType();
            this.hasPreview = skinLoader.isProfessional();
            this.hasAlpha = skinLoader.isBasic();
            this.hasBorder = skinLoader.isFree();
            this.hasShadow = skinLoader.isHome();
            this.items = skinLoader.getColorSchemes();

            // A skin whose loader reports no name falls back to the file name again.
            if (this.name == null) {
                readName();
            }
        }
    }

    private void readName() {
        this.name = file.getName();
    }

    public final File getFile() {
        return file;
    }

    public final String getTitle() {
        // Joins fields as name - version (type); with name a, version 1.0 and type b it gives a -
        // 1.0 (b).
        return name + " - " + version + " (" + skinType + ")";
    }

    public final String getName4() {
        return name;
    }

    public final String getVersion() {
        return version;
    }

    public final String getType() {
        return skinType;
    }

    public final URL getUrl() {
        return url;
    }

    public final String getAuthor() {
        return author;
    }

    public final String getComment() {
        return licence;
    }

    public final String getHomepage() {
        return homepage;
    }

    public final String getContact() {
        return copyright;
    }

    public final int getLevel() {
        return skin_type;
    }

    public final boolean hasPreviewImage() {
        return hasPreview;
    }

    public final boolean hasAlphaChannel() {
        return hasAlpha;
    }

    public final boolean hasBorderImage() {
        return hasBorder;
    }

    public final boolean hasShadowImage() {
        return hasShadow;
    }

    public final int getStatus() {
        return status;
    }
}
