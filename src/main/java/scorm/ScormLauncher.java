package scorm;

import java.io.File;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util2.Logger2;
import app.util2.Sanitizer;
import course.model.CourseDetails;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.MatchResult;

/**
 * Writes a SCORM package's launcher page into its unit folder (MultiCallback2 kind 3): the package's start
 * page in an iframe, with the learner's SCORM data and the run-time script beside it.
 */
public final class ScormLauncher {
    private static final Pattern IDENTIFIER = Pattern.compile("\\sidentifier\\s*=\\s*[\"']([^\"']*)[\"']");

    public final Logger2 logger;
    /** Escapes the learner's suspend data for the page's script. */
    public final Sanitizer htmlUtil;

    public ScormLauncher(Logger2 logger, Sanitizer htmlUtil) {
        this.logger = logger;
        this.htmlUtil = htmlUtil;
    }

    /** The unit whose launcher is written: where its files are served from, its folder, and the learner's SCORM data. */
    public static final class UnitInfo {
        public final URL baseUrl;
        public final File folder;
        public final CourseDetails details;

        public UnitInfo(URL baseUrl, File folder, CourseDetails details) {
            this.baseUrl = baseUrl;
            this.folder = folder;
            this.details = details;
        }
    }

    /**
     * The start page of the manifest: the href (match group {@code group}) of the first resource whose identifier
     * is {@code identifierRef}, or of the first resource when {@code identifierRef} is null; null when none matches.
     */
    public String findHref(Sequence<MatchResult> resources, int group, String identifierRef) {
        for (MatchResult resource : SequencesKt.asIterable(resources)) {
            if (identifierRef != null) {
                Matcher identifier = IDENTIFIER.matcher(resource.getValue());
                if (!identifier.find() || !identifierRef.equals(identifier.group(1))) {
                    continue;
                }
            }
            return resource.getGroupValues().get(group);
        }
        return null;
    }

    /** Whether one of the files the launcher page loads (scripts, style sheets) is in the unit folder. */
    public boolean assetExists(String name, File folder) {
        return new File(folder, name).isFile();
    }
}
