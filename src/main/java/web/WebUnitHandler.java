package web;

import java.io.File;
import java.net.URL;

import app.recorder.HtmlFormatter;
import app.util2.Logger2;

/**
 * Finds the page a web unit opens (MultiCallback2's default kind of subscribe): its own HTML, in the app's
 * style and saved as a temporary page in its folder, or else its remote address. The address found is
 * kept on the launcher.
 */
public final class WebUnitHandler {
    public final Logger2 logger;
    public final HtmlFormatter formatter;
    public final Launcher launcher;

    public WebUnitHandler(Logger2 logger, HtmlFormatter formatter, Launcher launcher) {
        this.logger = logger;
        this.formatter = formatter;
        this.launcher = launcher;
    }

    /** Where the unit's web view is pointed: the page found last (null when none could be made). */
    public static final class Launcher {
        public URL url;
    }

    /** The web unit as stored: its HTML and folder, or its HTML file; its remote address; the base its files are served from. */
    public static final class UnitInfo {
        public final String html;
        public final File folder;
        public final File htmlFile;
        public final URL remoteUrl;
        public final URL baseUrl;

        public UnitInfo(String html, File folder, File htmlFile, URL remoteUrl, URL baseUrl) {
            this.html = html;
            this.folder = folder;
            this.htmlFile = htmlFile;
            this.remoteUrl = remoteUrl;
            this.baseUrl = baseUrl;
        }

        @Override
        public String toString() {
            return "UnitInfo(folder=" + folder + ", htmlFile=" + htmlFile + ", remoteUrl=" + remoteUrl + ", baseUrl=" + baseUrl + ")";
        }
    }
}
