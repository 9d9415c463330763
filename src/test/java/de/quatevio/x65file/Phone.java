package de.quatevio.x65file;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.FileManager;

/**
 * Starts X65File in the headless emulator once per test JVM, with the phone's drives in a fresh
 * folder, and drives it the way a user does.
 */
public abstract class Phone {
    protected static X65File midlet;
    protected static File drives;

    @BeforeClass
    public static void start() throws Exception {
        if (midlet != null) return;
        File home = File.createTempFile("zeus", "home");
        home.delete();
        System.setProperty("user.home", home.getPath());
        drives = new File(home, ".microemulator/filesystem");
        new File(drives, "c").mkdirs();
        Headless.main(new String[] {"--appclassloader", "system", "--impl", "org.microemu.cldc.file.FileSystem",
            "--rms", "memory", X65File.class.getName()});
        midlet = (X65File) MIDletBridge.getCurrentMIDlet();
    }

    protected static FileManager browser() {
        return midlet.browser;
    }

    protected static Displayable shown() {
        return midlet.display.getCurrent();
    }

    /** Waits up to five seconds for the screen shown to become one of this type. */
    @SuppressWarnings("unchecked")
    protected static <T> T await(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 100 && !type.isInstance(shown()); i++) Thread.sleep(50);
        assertTrue("shown: " + shown(), type.isInstance(shown()));
        return (T) shown();
    }

    /** Presses a command of the browser list. */
    protected static void press(Command c) {
        browser().commandAction(c, browser());
    }

    /** Moves the browser's selection to the row of this name. */
    protected static void select(String name) {
        FileManager b = browser();
        for (int i = 0; i < b.size(); i++) {
            if (b.getString(i).equals(name)) {
                b.setSelectedIndex(i, true);
                return;
            }
        }
        fail(name + " is not listed");
    }

    protected static boolean listed(String name) {
        for (int i = 0; i < browser().size(); i++) {
            if (browser().getString(i).equals(name)) return true;
        }
        return false;
    }

    /** Goes back to the root list, then opens each folder of the path, waiting for its listing. */
    protected static void go(String path) throws InterruptedException {
        while (browser().currentDir != browser().rootDir) press(browser().backCommand);
        for (String name : path.split("/")) {
            select(name);
            press(browser().openCommand);
            for (int i = 0; i < 100 && !(browser().currentDir.path.endsWith(name)
                    && browser().size() == browser().currentDir.size()); i++) Thread.sleep(50);
        }
    }

    protected static File write(String path, String text) throws IOException {
        File f = new File(drives, path);
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(text.getBytes());
        out.close();
        return f;
    }
}
