/*
 * Checks that opening a file picks a viewer by its type: a .txt file shows its text in TextViewer,
 * a PNG shows in ImageViewer, and back returns to the browser in both cases.
 */
package de.quatevio.x65file;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

import unnamed.FileManager;
import unnamed.ImageViewer;
import unnamed.TextViewer;

public class ViewTest extends Phone {
    @Test
    public void textFileShowsItsText() throws Exception {
        write("c/view/a.txt", "hello phone");
        go("c/view");
        select("a.txt");
        press(browser().openCommand);
        TextViewer viewer = await(TextViewer.class);
        assertEquals("hello phone", viewer.textItem.getText());
        viewer.commandAction(viewer.backCommand, viewer);
        await(FileManager.class);
    }

    @Test
    public void pictureShowsInImageViewer() throws Exception {
        new File(drives, "c/pics").mkdirs();
        // A 3 by 2 PNG written with ImageIO lets the test check the size the viewer decoded.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", new File(drives, "c/pics/p.png"));
        go("c/pics");
        select("p.png");
        press(browser().openCommand);
        ImageViewer viewer = await(ImageViewer.class);
        assertEquals(3, viewer.image.getWidth());
        assertEquals(2, viewer.image.getHeight());
        viewer.commandAction(viewer.backCommand, viewer);
        await(FileManager.class);
    }
}
