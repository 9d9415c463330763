package unnamed;

/**
 * A file that cannot be edited: missing, or larger than the editor holds. Not an IOException.
 */
public final class FileException extends Exception {
    public FileException(String message) {
        super(message);
    }
}
