/*
 * Exercises the browser's file commands against real files under the emulator's drives folder:
 * launch, edit and save, copy, move, cancel, delete, new folder and rename, plus the alerts shown
 * when one fails. Each test moves there with go(), selects a row and presses a command on the
 * browser. It then checks both the files on disk and which commands the list offers afterwards.
 * All tests share one running MIDlet, so each works in its own folder under c.
 */
package de.quatevio.x65file;

import static org.junit.Assert.*;

import java.io.File;

import javax.microedition.lcdui.Alert;

import org.junit.Test;
import org.microemu.app.ui.Message;

import unnamed.FileEditor;
import unnamed.FileManager;
import unnamed.NameInputForm;

public class FileOpsTest extends Phone {
    @Test
    public void launchAsksThePlatformForTheFileUrl() throws Exception {
        StringBuffer heard = new StringBuffer();
        // Collects every text the emulator's message listener reports; the launch request appears
        // there with the full file URL, and the test polls for it with waitUntil.
        Message.addListener((level, title, text, error) -> heard.append(text));
        write("c/launch/song.mp3", "x");
        go("c/launch");
        select("song.mp3");
        press(browser().launchCommand);
        assertTrue(heard.toString(), waitUntil(() -> heard.indexOf("file:///c/launch/song.mp3") >= 0));
    }

    @Test
    public void editSavesTheNewTextAndBackLeavesIt() throws Exception {
        File f = write("c/edit/e.txt", "old text");
        go("c/edit");
        select("e.txt");
        press(browser().editCommand);
        FileEditor editor = await(FileEditor.class);
        // The editor's text may not be there at once, so the test polls until the old text
        // appears.
        assertTrue(waitUntil(() -> editor.getString().equals("old text")));
        assertTrue(offers(editor, editor.saveCommand));
        editor.setString("new text");
        editor.commandAction(editor.saveCommand, editor);
        assertTrue(waitUntil(() -> "new text".equals(readQuietly(f))));
        // Saving leaves no _e.txt beside e.txt; the test waits for that name to be absent.
        assertTrue(waitUntil(() -> !new File(f.getParentFile(), "_e.txt").exists()));

        press(browser().editCommand);
        FileEditor again = await(FileEditor.class);
        assertTrue(waitUntil(() -> again.getString().equals("new text")));
        again.setString("thrown away");
        // Back discards the edit, so the file on disk keeps the saved text once the browser shows
        // again.
        again.commandAction(again.backCommand, again);
        await(FileManager.class);
        assertEquals("new text", read(f));
    }

    @Test
    public void aFileTooBigForTheBoxIsNotOfferedForSaving() throws Exception {
        // 5000 'b' characters, made by filling a char array of NULs and replacing each NUL.
        File f = write("c/big/b.txt", new String(new char[5000]).replace('\0', 'b'));
        go("c/big");
        select("b.txt");
        press(browser().editCommand);
        FileEditor editor = browser().fileEditorScreen;
        // A non-null connection marks that the editor has opened the file; only after that does a
        // missing save command mean anything.
        assertTrue(waitUntil(() -> editor.connection != null));
        assertFalse(offers(editor, editor.saveCommand));
        assertEquals(5000, f.length());
    }

    @Test
    public void copyWritesTheSameBytesElsewhere() throws Exception {
        File source = write("c/copy/from/a.txt", "copied bytes");
        new File(drives, "c/copy/to").mkdirs();
        go("c/copy/from");
        select("a.txt");
        press(browser().copyCommand);
        // While a copy is pending, the list drops the delete command; after pasting, copy and
        // delete return and the paste command goes.
        assertFalse(offers(browser().deleteCommand));
        go("c/copy/to");
        press(browser().pasteCopyCommand);
        assertEquals("copied bytes", read(new File(drives, "c/copy/to/a.txt")));
        assertEquals("copied bytes", read(source));
        assertTrue(listed("a.txt"));
        assertTrue(offers(browser().copyCommand) && offers(browser().deleteCommand));
        assertFalse(offers(browser().pasteCopyCommand));
    }

    @Test
    public void moveLeavesTheFileInTheNewFolderOnly() throws Exception {
        File source = write("c/move/from/m.txt", "moved");
        new File(drives, "c/move/to").mkdirs();
        go("c/move/from");
        select("m.txt");
        press(browser().moveCommand);
        go("c/move/to");
        press(browser().pasteMoveCommand);
        assertEquals("moved", read(new File(drives, "c/move/to/m.txt")));
        // Unlike copy, the source file is gone after pasting.
        assertFalse(source.exists());
        assertTrue(offers(browser().moveCommand));
    }

    @Test
    public void cancelBringsTheCommandsBackAndWritesNothing() throws Exception {
        write("c/cancel/from/k.txt", "kept");
        new File(drives, "c/cancel/to").mkdirs();
        go("c/cancel/from");
        select("k.txt");
        press(browser().copyCommand);
        go("c/cancel/to");
        press(browser().cancelCommand);
        assertTrue(offers(browser().copyCommand) && offers(browser().infoCommand));
        assertFalse(offers(browser().pasteCopyCommand) || offers(browser().cancelCommand));
        // The target folder stays empty, so cancel wrote nothing there.
        assertEquals(0, new File(drives, "c/cancel/to").list().length);
    }

    @Test
    public void foldersAreNotCopiedOrMoved() throws Exception {
        new File(drives, "c/nocopy/dir").mkdirs();
        go("c/nocopy");
        select("dir");
        press(browser().copyCommand);
        // For a folder, copy and move each show an alert instead of arming a paste command.
        alert("Papkani nusxalab bo'lmayapti!");
        press(browser().moveCommand);
        alert("Papkani ko'chirib bo'lmayapti!");
        assertFalse(offers(browser().pasteCopyCommand) || offers(browser().pasteMoveCommand));
    }

    @Test
    public void deleteAsksFirstAndYesDeletes() throws Exception {
        File f = write("c/delete/d.txt", "x");
        go("c/delete");
        select("d.txt");
        press(browser().deleteCommand);
        Alert ask = alert("Siz rostdan o'chirasizmi fayl/papka?");
        // Answering noCommand on the confirmation alert keeps the file; the second round answers
        // yesCommand, and both the file and its row are gone.
        browser().commandAction(browser().noCommand, ask);
        assertTrue(f.exists());
        press(browser().deleteCommand);
        browser().commandAction(browser().yesCommand, alert("Siz rostdan o'chirasizmi fayl/papka?"));
        assertFalse(f.exists());
        assertFalse(listed("d.txt"));
    }

    @Test
    public void aFolderThatHoldsFilesIsNotDeleted() throws Exception {
        File inside = write("c/full/dir/inside.txt", "x");
        go("c/full");
        select("dir");
        press(browser().deleteCommand);
        browser().commandAction(browser().yesCommand, alert("Siz rostdan o'chirasizmi fayl/papka?"));
        // After yes, a folder that still holds a file gets the error alert, and both the inner
        // file and the row remain.
        alert("O'chirishda xatolik bor!");
        assertTrue(inside.exists());
        assertTrue(listed("dir"));
    }

    @Test
    public void newFolderIsMadeAndListed() throws Exception {
        new File(drives, "c/newdir").mkdirs();
        go("c/newdir");
        press(browser().newFolderCommand);
        NameInputForm form = await(NameInputForm.class);
        form.nameField.setString("made");
        // okCommand goes to the browser's commandAction with the form as the source; that is how
        // the form's answer reaches the browser here.
        browser().commandAction(form.okCommand, form);
        assertTrue(new File(drives, "c/newdir/made").isDirectory());
        assertTrue(listed("made"));
    }

    @Test
    public void renameGivesTheSelectedFileTheNewName() throws Exception {
        write("c/rename/old.txt", "r");
        go("c/rename");
        select("old.txt");
        press(browser().renameCommand);
        NameInputForm form = await(NameInputForm.class);
        form.nameField.setString("new.txt");
        browser().commandAction(form.okCommand, form);
        assertEquals("r", read(new File(drives, "c/rename/new.txt")));
        assertFalse(new File(drives, "c/rename/old.txt").exists());
        assertTrue(listed("new.txt"));
    }

    @Test
    public void anExistingOrBadNameShowsTheErrorAlert() throws Exception {
        new File(drives, "c/names/taken").mkdirs();
        write("c/names/f.txt", "f");
        go("c/names");
        press(browser().newFolderCommand);
        NameInputForm form = await(NameInputForm.class);
        form.nameField.setString("taken");
        browser().commandAction(form.okCommand, form);
        // A name already used by a folder gets one error alert; a rename to a name containing '/'
        // gets the other and leaves f.txt in place.
        alert("Papka yaratishda xatolik bor!");

        select("f.txt");
        press(browser().renameCommand);
        NameInputForm rename = await(NameInputForm.class);
        rename.nameField.setString("a/b.txt");
        browser().commandAction(rename.okCommand, rename);
        alert("Nomlashda xatolik bor!");
        assertTrue(new File(drives, "c/names/f.txt").exists());
    }

    /**
     * Returns null instead of throwing, so it fits inside a waitUntil condition, which cannot
     * throw checked exceptions.
     */
    private static String readQuietly(File f) {
        try {
            return read(f);
        } catch (Exception e) {
            return null;
        }
    }
}
