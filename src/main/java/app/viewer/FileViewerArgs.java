package app.viewer;

import app.fileviewer.ViewerState;

/** What the unified file viewer is opened with (Route.UNIFIED_FILE_VIEWER through FileDetailsScreen). */
public final class FileViewerArgs {
    private FileViewerArgs() {
    }

    /** A file given by its address and the name shown for it. */
    public static final class Builder implements ViewerState.FileDetails {
        private final String url;
        private final String name;

        public Builder(String url, String name) {
            this.url = url;
            this.name = name;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getFileName() {
            return name;
        }
    }
}
