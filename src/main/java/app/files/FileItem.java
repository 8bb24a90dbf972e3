package app.files;

/** A file attached to a message: where it is and its name (null when the server gave none). */
public final class FileItem {
    public final String url;
    public final String name;

    public FileItem(String url, String name) {
        this.url = url;
        this.name = name;
    }
}
