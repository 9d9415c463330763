package de.quatevio.x65file;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.launcher.Launcher;

public class StartTest extends Phone {
    @Test
    public void welcomeOnFirstStartThenExitAndLaterStartsShowTheRoots() throws Exception {
        Alert welcome = await(Alert.class);
        assertEquals("Toxtang!", welcome.getTitle());
        midlet.commandAction(Alert.DISMISS_COMMAND, welcome);
        List roots = await(List.class);
        assertEquals("Disklarga kiring:", roots.getTitle());
        assertTrue(listed("c"));

        // Chiqish closes the store and ends the MIDlet: the emulator's launcher takes over.
        press(browser().exitCommand);
        assertNull(midlet.store);
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);

        // The emulator starts the MIDlet again over the record store the first start made.
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        midlet = (X65File) MIDletBridge.getCurrentMIDlet();
        assertSame(midlet.browser, await(List.class));
        assertFalse(midlet.firstRun);
    }
}
