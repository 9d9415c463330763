package de.quatevio.x65file;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.microedition.ImplFactory;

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

    /** Waits up to five seconds for the condition, as background work finishes. */
    protected static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(50);
        return condition.getAsBoolean();
    }

    /** Waits for the screen shown to become one of this type. */
    @SuppressWarnings("unchecked")
    protected static <T> T await(Class<T> type) throws InterruptedException {
        assertTrue("shown: " + shown(), waitUntil(() -> type.isInstance(shown())));
        return (T) shown();
    }

    /** Waits for an alert with this text to show. */
    protected static Alert alert(String text) throws InterruptedException {
        assertTrue("shown: " + shown(), waitUntil(() -> shown() instanceof Alert && text.equals(((Alert) shown()).getString())));
        return (Alert) shown();
    }

    /** Whether the browser list offers this command now. */
    protected static boolean offers(Command c) throws Exception {
        return offers(browser(), c);
    }

    /** Whether this screen offers this command now. */
    protected static boolean offers(Displayable screen, Command c) throws Exception {
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        return ((Vector) commands.invoke(screen)).contains(c);
    }

    /** How many file connections the phone holds open now. */
    protected static int openFiles() throws Exception {
        Object files = ImplFactory.getCGFImplementation("file:///");
        Field open = files.getClass().getDeclaredField("openConnection");
        open.setAccessible(true);
        return ((List) open.get(files)).size();
    }

    /** Presses a command of the browser list. */
    protected static void press(Command c) {
        browser().commandAction(c, browser());
    }

    /** Moves the browser's selection to the row of this name. */
    protected static void select(String name) {
        assertTrue(name + " is not listed", listed(name));
        browser().setSelectedIndex(row(name), true);
    }

    protected static boolean listed(String name) {
        return row(name) >= 0;
    }

    private static int row(String name) {
        for (int i = 0; i < browser().size(); i++) {
            if (browser().getString(i).equals(name)) return i;
        }
        return -1;
    }

    /** Goes back to the root list, then opens each folder of the path, waiting for its listing. */
    protected static void go(String path) throws InterruptedException {
        while (browser().currentDir != browser().rootDir) press(browser().backCommand);
        for (String name : path.split("/")) {
            select(name);
            press(browser().openCommand);
            waitUntil(() -> browser().currentDir.path.endsWith(name) && browser().size() == browser().currentDir.size());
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

    protected static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()));
    }
}
