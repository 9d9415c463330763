/*
 * Opens c/docs from the root list and checks that the list title is the folder path and that rows
 * use folderIcon or fileIcon. It then presses back twice to reach the root list and checks that
 * browsing left no more file connections open than before.
 */
package de.quatevio.x65file;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

public class BrowseTest extends Phone {
    @Test
    public void opensFoldersAndGoesBackUp() throws Exception {
        int open = openFiles();
        write("c/docs/notes.txt", "hi");
        new File(drives, "c/docs/sub").mkdirs();
        go("c/docs");
        assertEquals("c/docs", browser().getTitle());
        select("sub");
        assertSame(browser().folderIcon, browser().getImage(browser().getSelectedIndex()));
        select("notes.txt");
        assertSame(browser().fileIcon, browser().getImage(browser().getSelectedIndex()));

        press(browser().backCommand);
        assertEquals("c", browser().currentDir.path);
        assertTrue(listed("docs"));
        press(browser().backCommand);
        assertEquals("Disklarga kiring:", browser().getTitle());
        assertTrue(listed("c"));
        assertEquals(open, openFiles());
    }
}
