/*
 * Entry MIDlet of the file manager. startApp checks that the platform reports a FileConnection API
 * version, then creates the preference store, loads the icon and builds the FileManager screen. It
 * passes itself to the other screens, which reach the display, store and browser through its
 * public fields. An optional first-run alert returns to the browser through commandAction, and
 * exitApp and destroyApp close the store before telling the platform the app has ended.
 */
package de.quatevio.x65file;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.FileManager;
import unnamed.PrefStore;

public class X65File extends MIDlet implements CommandListener {
    public boolean debug = false;
    public boolean firstRun = false;
    public String version = "0.2";

    public Display display;
    public FileManager browser;
    public PrefStore store;

    public Image icon;

    /**
     * The title is built by appending single char codes to a prefix. It is passed to the PrefStore
     * constructor as its first argument.
     */
    public String appTitle = "Zeus" + (char) 0x041D + (char) 0x0430 + (char) 0x0441 + (char) 0x0442 + (char) 0x0440 + (char) 0x043E + (char) 0x0439 + (char) 0x043A + (char) 0x0438;

    public String firstRunTitle = "Toxtang!";
    public String firstRunText = "Ushbu dastur yordamida telefoningizda fayl menijeri olib,borishingiz mumkin.Ya'ni fayllarni ko'chirasiz,nusxalaysiz va hakazo." + "\n" + "Yuklamalar sayti:" + "\n" + "files.example";

    public final void startApp() throws MIDletStateChangeException {

        // Create a Display
        display = Display.getDisplay(this);

        // A null property means the device offers no optional file API. The app then shows an
        // error alert for ten seconds and stops without creating the store or the browser.
        if (System.getProperty("microedition.io.file.FileConnection.version") == null) {
            Alert a = new Alert("Zeus", "Sizning telefoningizda dastur \"dastup\"i sozlanmagan.Iltimos sozlab qayta urunib ko'ring!", null, AlertType.ERROR);
            a.setTimeout(10000);
            display.setCurrent(a);
            destroyApp(false);
            return;
        }

        // Create Preference Store
        store = new PrefStore(appTitle, this);

        // Load Image
        try {
            // A missing or unreadable resource leaves icon null. Alert accepts a null image, so
            // the first-run alert still shows without it.
            icon = Image.createImage("/de/quatevio/x65file/images/zeus32.png");
        } catch (Exception ex) {
            if (debug) System.out.println("X65File: startApp() Exception loading image.");
        }

        // Create FileBrowser
        browser = new FileManager(this);

        // Show First Run Alert
        if (firstRun) {
            if (debug) System.out.println("X65File: Showing firstRunAlert");
            Alert firstRunAlert = new Alert(firstRunTitle, firstRunText, icon, AlertType.INFO);
            // FOREVER keeps the alert up until the user dismisses it. Because this MIDlet is its
            // listener, dismissing it reaches commandAction and switches to the browser.
            firstRunAlert.setTimeout(Alert.FOREVER);
            firstRunAlert.setCommandListener(this);
            display.setCurrent(firstRunAlert);
        } else {
            display.setCurrent(browser);
        }

    }

    public final void pauseApp() {
    }

    /**
     * unconditional is ignored. Any failure while closing the store is only logged, so
     * notifyDestroyed still runs.
     */
    public final void destroyApp(boolean unconditional) throws MIDletStateChangeException {

        // Close the store
        try {
            store.close();
            store = null;
        } catch (Exception ex) {
            if (debug) System.out.println("X65File: Exception destoryApp: " + ex);
        }

        // Notify once all is done
        notifyDestroyed();
    }

    /**
     * Lets UI code exit without handling the checked exception. The exception is only logged, and
     * only when debug is on.
     */
    public final void exitApp() {
        try {
            destroyApp(false);
        } catch (MIDletStateChangeException ex) {
            if (debug) System.out.println("X65File: StateChangeException when trying to exit");
        }
    }

    public final void setScreen(Displayable s) {
        display.setCurrent(s);
    }

    /**
     * The command and screen are ignored, so any command routed here leads back to the browser.
     */
    public final void commandAction(Command c, Displayable d) {
        setScreen(browser);
    }
}
