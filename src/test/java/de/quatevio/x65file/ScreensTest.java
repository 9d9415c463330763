/*
 * Checks the screens reached from the browser's commands: file info, settings, about, and the root
 * list reacting to a new drive. Info shows the name, the size in bytes and the modified time. For
 * a folder the size is the sum of its files' sizes, here 3 + 4 = 7. The settings form writes slot
 * 1 of the store and controls whether dot-named files are listed.
 */
package de.quatevio.x65file;

import static org.junit.Assert.*;

import java.io.File;
import java.text.SimpleDateFormat;

import javax.microedition.io.file.FileSystemListener;

import org.junit.Test;

import unnamed.AboutCanvas;
import unnamed.FileInfoForm;
import unnamed.FileManager;
import unnamed.SettingsForm;

public class ScreensTest extends Phone {
    @Test
    public void infoShowsNameSizeAndModifiedTime() throws Exception {
        File f = write("c/info/i.txt", "12345");
        // A fixed timestamp; the expected text is formatted with the same pattern in the JVM's
        // default zone, so the check does not depend on where it runs.
        f.setLastModified(1418212083000L);
        write("c/info/dir/a", "abc");
        write("c/info/dir/b", "defg");
        go("c/info");
        int open = openFiles();
        select("i.txt");
        press(browser().infoCommand);
        FileInfoForm info = await(FileInfoForm.class);
        assertEquals("i.txt", info.nameItem.getText());
        assertEquals("5 bayt", info.sizeItem.getText());
        assertEquals(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(f.lastModified()), info.modifiedItem.getText());
        browser().commandAction(browser().backCommand, info);
        await(FileManager.class);

        select("dir");
        press(browser().infoCommand);
        assertEquals("7 bayt", await(FileInfoForm.class).sizeItem.getText());
        // Opening info for a file and for a folder leaves as many file connections open as before.
        assertEquals(open, openFiles());
    }

    @Test
    public void hiddenFilesSettingIsStoredAndListsThem() throws Exception {
        write("c/hide/.secret", "s");
        go("c/hide");
        assertFalse(listed(".secret"));
        press(browser().settingsCommand);
        SettingsForm settings = await(SettingsForm.class);
        assertFalse(settings.hiddenFilesChoice.isSelected(0));
        settings.hiddenFilesChoice.setSelectedIndex(0, true);
        settings.commandAction(settings.saveCommand, settings);
        // The choice is stored as the text "true" or "false" in slot 1.
        assertEquals("true", midlet.store.get(1));
        select(".secret");
        assertSame(browser().fileHiddenIcon, browser().getImage(browser().getSelectedIndex()));

        press(browser().settingsCommand);
        SettingsForm again = await(SettingsForm.class);
        assertTrue(again.hiddenFilesChoice.isSelected(0));
        again.hiddenFilesChoice.setSelectedIndex(0, false);
        again.commandAction(again.saveCommand, again);
        assertEquals("false", midlet.store.get(1));
        assertFalse(listed(".secret"));
    }

    @Test
    public void aboutShowsUntilAKeyIsPressed() throws Exception {
        press(browser().aboutCommand);
        AboutCanvas about = await(AboutCanvas.class);
        about.keyPressed(0);
        await(FileManager.class);
    }

    @Test
    public void aNewDriveJoinsTheRootList() throws Exception {
        new File(drives, "f").mkdirs();
        // The listener is called directly with the new root, as the platform would call it when a
        // drive appears.
        browser().rootChanged(FileSystemListener.ROOT_ADDED, "f/");
        go("f");
        assertEquals("f", browser().currentDir.path);
    }
}
