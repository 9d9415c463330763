package unnamed;

/**
 * One entry of a directory listing: its name, its path without the "file:///" scheme, and its
 * folder and hidden flags.
 */
public final class FileEntry {
    public String name;
    public String path;
    public boolean directory;
    public boolean hidden;

    public FileEntry(String name, String path, boolean directory, boolean hidden) {
        this.name = name;
        this.path = path;
        this.directory = directory;
        this.hidden = hidden;
    }

    /**
     * The name is the text after the last '/' of the path, or the whole path when it has none.
     */
    public FileEntry(String path, boolean directory, boolean hidden) {
        this(path.substring(path.lastIndexOf('/') + 1), path, directory, hidden);
    }
}
