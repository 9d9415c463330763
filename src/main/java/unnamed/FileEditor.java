/*
 * Edits a text file in a TextBox capped at 4096 characters, or less if the device allows less. The
 * constructor starts a background thread that opens the file, reads all its bytes into the box,
 * and only then offers Save; on failure it shows an error alert that returns to the browser. Save
 * runs on another thread. It writes the text to a temporary sibling file, recreates the original
 * through the connection kept open from loading, and then removes the temporary copy. The browser
 * screen comes back at once, without waiting for the write.
 */
package unnamed;

import de.quatevio.x65file.X65File;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

public final class FileEditor extends TextBox implements CommandListener {
    public X65File midlet;

    public Command saveCommand;
    public Command backCommand;

    public String path;

    public FileConnection connection;

    public DataInputStream input;
    public DataOutputStream output;

    public FileEditor(X65File midlet, String path) {
        super(path, "", 4096, 0);

        // The device may grant less than the requested 4096; loadFile checks file size against
        // this granted limit.
        int maxSize = getMaxSize();

        if (4096 > maxSize) {
            this.setMaxSize(maxSize);
        }

        this.midlet = midlet;
        this.path = path;

        saveCommand = new Command("Saqlash", Command.OK, 0);
        backCommand = new Command("Qaytarish", Command.CANCEL, 0);

        // Only Back is offered here; loadFile adds Save after a successful read.
        this.addCommand(backCommand);

        this.setCommandListener(this);
        loadFile();
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            try {
                // The loading thread may not have opened the connection yet, so it can still be
                // null.
                if (connection != null) {
                    connection.close();
                }
            } catch (IOException ex) {
            }
            midlet.setScreen(midlet.browser);
        } else {
            // Any command other than Back reaches here, which in practice is Save.
            saveFile();
            midlet.setScreen(midlet.browser);
        }
    }

    private void loadFile() {
        (new Thread() {
            public void run() {
                try {
                    connection = (FileConnection) Connector.open("file:///" + path);

                    if (!connection.exists()) {
                        throw new FileException("Faylni ochishda xatolik!");
                    } else if (connection.fileSize() > getMaxSize()) {
                        throw new FileException(
                            "Fayl juda ham katta!o'zgartirishlar qilib,bo'lmaydi!");
                    }

                    input = connection.openDataInputStream();

                    // The buffer is sized to the whole file, so readFully fills it in one call or
                    // throws.
                    byte[] cacheBuffer = new byte[(int) connection.fileSize()];
                    input.readFully(cacheBuffer);

                    // Bytes are decoded with the platform default encoding; text longer than the
                    // box capacity makes setString throw IllegalArgumentException, handled below.
                    setString(new String(cacheBuffer));
                    // Save is offered only once the whole text is in the box.
                    addCommand(saveCommand);
                } catch (IOException ex) {
                    // Save is not offered, so the box contents cannot be written over a file that
                    // was not loaded.
                    removeCommand(saveCommand);
                    Alert alert = new Alert("Xato",
                            "Faylni yuklanishida xatolik!", null,
                            AlertType.ERROR);
                    // The alert is shown first, and the display moves to the browser once it is
                    // dismissed.
                    midlet.display.setCurrent(alert, midlet.browser);
                } catch (IllegalArgumentException ex) {
                    removeCommand(saveCommand);
                    Alert alert = new Alert("Xato", "Fayl juda ham katta!yuklab,bo'lmaydi!", null,
                            AlertType.ERROR);
                    midlet.display.setCurrent(alert, midlet.browser);
                } catch (FileException ex) {
                    Alert alert = new Alert("Xato", ex.getMessage(), null,
                            AlertType.ERROR);
                    midlet.display.setCurrent(alert, midlet.browser);
                } finally {
                    // Only the input stream is closed here; the connection stays open because
                    // saveFile writes through it.
                    try {
                        if (input != null) {
                            input.close();
                        }
                    } catch (IOException ex) {
                    }
                }
            }
        }).start();
    }

    private void saveFile() {
        // The lock covers only creating and starting the thread, not the write itself.
        synchronized (this) {
            (new Thread() {
                public void run() {
                    try {
                        // Write a temporary copy ("_" + name) before overwriting the original
                        String directory = path.substring(0,
                                path.lastIndexOf('/') + 1);
                        String tempName = "_" + path.substring(path.lastIndexOf('/') + 1);
                        FileConnection temp = (FileConnection) Connector.open("file:///" +
                                directory + tempName);
                        // create throws IOException if the temporary file already exists, which
                        // ends in the error alert.
                        temp.create();

                        DataOutputStream out = temp.openDataOutputStream();
                        out.write(getString().getBytes());

                        out.flush();
                        out.close();

                        // The original is emptied by delete and create; until the rewrite
                        // succeeds, the temporary copy still holds the text.
                        connection.delete();
                        connection.create();

                        output = connection.openDataOutputStream();
                        output.write(getString().getBytes());
                        output.flush();

                        // The copy is removed only after the original has been fully written.
                        temp.delete();
                        temp.close();
                    } catch (IOException ex) {
                        Alert alert = new Alert("Xato", "Faylga yozib bo'lmaydi!",
                                null, AlertType.ERROR);
                        midlet.setScreen(alert);
                    } finally {
                        try {
                            if (output != null) {
                                output.close();
                            }
                            // The connection is closed whether or not the save succeeded, so this
                            // editor cannot save a second time.
                            connection.close();
                        } catch (Exception ex) {
                        }
                    }
                }
            }).start();
        }
    }
}
