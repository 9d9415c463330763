/*
 * Shows a file browser as an implicit list. Each directory is read through FileConnection into a
 * DirectoryListing, drawn with icons chosen by file type and hidden flag, and kept in currentDir.
 * commandAction is the single entry point for list, alert and name-form commands; it stores the
 * selected index in selectedIndex, which the open, view, delete, edit and info paths then read.
 * Copy and move take two steps: the first command stores the entry in copyItem or moveItem and
 * swaps the menu for paste and cancel, and the paste then writes into whatever folder is current.
 * Most file operations end by calling showFolder on currentDir.path to redraw.
 */
package unnamed;

import de.quatevio.x65file.X65File;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemListener;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 * Listens both to commands from itself, the delete alert and the name form, and to file-system
 * root changes through rootChanged.
 */
public final class FileManager extends List implements CommandListener, FileSystemListener {
   /**
    * Owning MIDlet, used for switching screens, platformRequest, exiting and reading the settings
    * store.
    */
   public X65File app;

   // commands
   public Command openCommand;
   public Command backCommand;
   public Command deleteCommand;
   public Command moveCommand;
   public Command newFolderCommand;
   public Command renameCommand;
   public Command copyCommand;
   public Command pasteCopyCommand;
   public Command pasteMoveCommand;
   public Command cancelCommand;
   public Command infoCommand;
   public Command settingsCommand;
   public Command aboutCommand;
   public Command exitCommand;
   public Command launchCommand;
   public Command editCommand;

   // browser
   public DirectoryListing currentDir;
   /**
    * Index of the entry the current command acts on; commandAction refreshes it from the list
    * selection before dispatching, and openFile, viewFile, deleteSelected and the edit and info
    * branches read this field rather than the list.
    */
   public int selectedIndex = 0;

   // icons
   public Image folderIcon;
   public Image fileIcon;
   public Image pictureIcon;
   public Image jadIcon;
   public Image jarIcon;
   public Image folderHiddenIcon;
   public Image fileHiddenIcon;
   public Image pictureHiddenIcon;
   public Image jarHiddenIcon;
   public Image jadHiddenIcon;

   // roots
   public DirectoryListing rootDir;

   // dialogues
   public Alert deleteAlert;
   public Command yesCommand;
   public Command noCommand;

   // clipboard
   public FileEntry copyItem;
   public FileEntry moveItem;

   public NameInputForm nameForm;
   public SettingsForm settingsScreen;
   public AboutCanvas aboutScreen;
   public FileInfoForm fileInfoScreen;
   public FileEditor fileEditorScreen;

   /**
    * NameInputForm reads this flag in its constructor, so it has to be set before the form is
    * built.
    */
   public boolean creatingFolder;// true if dialogue is for creating false if renaming file

   /**
    * Passed to FileConnection.list as the include-hidden flag in readDirectory; refreshShowHidden
    * keeps it in step with the stored setting.
    */
   public boolean showHidden=true;
   
   /**
    * When true, showFolder empties the list by deleting items one at a time from the end instead
    * of calling deleteAll.
    */
   public boolean legacyDisplay=false;// old/unsupported display
   
   public FileManager(X65File app) {
      // In an IMPLICIT list, choosing an item fires the select command, which is set to
      // openCommand below.
      super("Zeus", List.IMPLICIT);
      this.app = app;

      // Determining compability with fancy filechoosers
      String platform= System.getProperty("microedition.platform");
      // Two specific platform-name prefixes switch on the one-by-one clearing path in showFolder.
      if(platform.startsWith("SonyEricssonK750i") ||
         platform.startsWith("SonyEricssonK600i")){
         legacyDisplay=true;
      }

      // Creating commands
      backCommand = new Command("Orqaga", Command.BACK, 0);// back command to browse higher in directory structure using text view
      exitCommand = new Command("Chiqish", Command.EXIT, 0);
      pasteCopyCommand = new Command("Shu yerga nusxalash", Command.OK, 0);// paste command to finalize file copy
      pasteMoveCommand = new Command("Shu yerga ko'chirish", Command.OK, 0);// paste command to finalize file move
      cancelCommand = new Command("Qaytarish", Command.CANCEL, 0);// cancel current operation

      // list commands
      openCommand = new Command("Ochish", Command.SCREEN, 0);
      copyCommand = new Command("Nusxalash", Command.SCREEN, 1);
      moveCommand = new Command("Ko'chirish", Command.SCREEN, 2);
      deleteCommand = new Command("O'chirish", Command.SCREEN, 3);
      renameCommand = new Command("Nomlash", Command.SCREEN, 4);
      editCommand = new Command("O'zgartirish", Command.SCREEN, 5);
      launchCommand = new Command("Yoqing", Command.SCREEN, 6);
      newFolderCommand = new Command("Yangi papka", Command.SCREEN, 7);
      infoCommand = new Command("Fayl ma'lumoti", Command.SCREEN, 8);
      settingsCommand = new Command("Sozlamalar", Command.SCREEN, 9);
      aboutCommand = new Command("Dastur haqida", Command.SCREEN, 10);

      this.addCommand(openCommand);
      this.setSelectCommand(openCommand);
      this.addCommand(backCommand);
      this.addCommand(exitCommand);
      this.addCommand(deleteCommand);
      this.addCommand(copyCommand);
      this.addCommand(moveCommand);
      this.addCommand(newFolderCommand);
      this.addCommand(renameCommand);
      this.addCommand(infoCommand);
      this.addCommand(settingsCommand);
      this.addCommand(aboutCommand);
      this.addCommand(launchCommand);
      this.addCommand(editCommand);
      this.setCommandListener(this);

      // Create dialouges
      deleteAlert = new Alert("Rostdan o'chirasizmi?", "Siz rostdan o'chirasizmi fayl/papka?", null, AlertType.WARNING);
      // The yes and no commands are added only to deleteAlert; commandAction first identifies the
      // alert as the source Displayable, then checks which of the two was pressed.
      yesCommand = new Command("Ha", Command.OK, 0);
      noCommand = new Command("Yo'q", Command.CANCEL, 0);

      deleteAlert.addCommand(yesCommand);
      deleteAlert.addCommand(noCommand);
      deleteAlert.setCommandListener(this);

      // Loading icons for lists
      loadIcons();

      // Loading virtual root directory, and reloading it when the registry reports a change
      loadRoots();
      FileSystemRegistry.addFileSystemListener(this);
      currentDir = rootDir;

      // If the stored flag differs from the initial true, refreshShowHidden already redraws the
      // root; the next line draws it again regardless.
      refreshShowHidden();
      showFolder(new FileEntry(currentDir.path, true, false));
   }

  /**
   * Reads the setting at index 1 of app.store and treats only the exact string "true" as showing
   * hidden entries. It redraws the current folder only when the flag actually changes, because
   * readDirectory applies the flag only when it lists a folder.
   */
  public final void refreshShowHidden(){
  
     boolean newHiddenState;
     if(app.store.get(1).equals("true")){
     
        newHiddenState=true;
     }
     else{
     
        newHiddenState=false;
     }
     
     if(newHiddenState!=showHidden){
     
        showHidden=newHiddenState;
        showFolder(new FileEntry(currentDir.path, true, false));
     }
  
  }
  
   /**
    * Rebuilds rootDir on every registry event; the event type and root name are not used.
    */
   public final void rootChanged(int event, String s){
    loadRoots();
    }

   /**
    * Rebuilds the list for a folder: sets the title, clears the items, replaces currentDir with
    * readDirectory of the entry's path, then appends one item per entry in listing order. It runs
    * on the command callback, or on its own thread when triggered by the open command.
    */
   public final void showFolder(FileEntry file) {
      updateTitle(file);
      
      // delete all items (one by one on legacy devices)
      if(legacyDisplay){
   int num = this.size();
   for (int i = num; i > 0; i--)
 this.delete(i-1);
      }else{
      this.deleteAll();
        }
      // currentDir is replaced before items are appended, so list indices match currentDir entries
      // one for one; every getSelectedIndex lookup elsewhere depends on this.
      currentDir = readDirectory(file.path);
      for (int i = 0; i < currentDir.size(); i++) {
         boolean isHidden=currentDir.isHidden(i);
         String name = currentDir.getName(i);
         if (currentDir.isDirectory(i)) {
            if(!isHidden){
            append(name, folderIcon);
            }else{
              append(name, folderHiddenIcon);
            }
 
         } else {
            // Type comes from the last four characters only. "photo.png" gives ".png" and a
            // picture icon. "a.jpeg" gives "jpeg", and names under four characters give an empty
            // string; both fall through to the plain file icon.
            String ext = name.length() >= 4 ? name.substring(name.length() - 4) : "";
            if (ext.equals(".jpg") || ext.equals(".png") || ext.equals(".gif") || ext.equals(".bmp")){
                if(!isHidden){
                append(name, pictureIcon);
                }else{
                append(name,pictureHiddenIcon);
                }
            }else if(ext.equals(".jar")){
               if(!isHidden){
               append(name, jarIcon);
               }else{
               append(name,jarHiddenIcon);
               }
                  }
            else if(ext.equals(".jad")){
               if(!isHidden){
               append(name, jadIcon);
               }else{
               append(name,jadHiddenIcon);
               }
                  }
            else {
                //file
               if(!isHidden){
               append(name, fileIcon);
               }else{
               append(name,fileHiddenIcon);
               }
            }
         }
      }
   }

   /**
    * Dispatches by source screen first, then by command. The early returns for the info form,
    * delete alert and name form keep their commands out of the list branches below.
    */
   public final void commandAction(Command c, Displayable s) {

      // Any command on the info form returns to the list.
      if (s == fileInfoScreen) {
         app.setScreen(this);
         return;
      }

      // delete confirmation alert
      if (s == deleteAlert) {
         synchronized (this) {
            if (c == yesCommand) {
               // The browser is shown first, so an error alert from deleteSelected returns to it.
               app.setScreen(app.browser);
               // Reads the list selection again at confirmation time, so deleteSelected acts on
               // the item highlighted when the user confirms.
               selectedIndex = getSelectedIndex();
               deleteSelected();
            } else {
               app.setScreen(app.browser);
            }
         }
         return;
      }

      // name form
      if (s == nameForm) {
         // The back command on the name form also lands here and just returns. creatingFolder
         // picks between creating and renaming; the list is shown first, so an error alert
         // returns to it.
         app.setScreen(this);
         if (c == nameForm.okCommand) {
            if (creatingFolder) {
               createFolder();
            } else {
               renameSelected();
            }
         }
         return;
      }


      // commands work on selection
      selectedIndex = getSelectedIndex();
      // main browser commands
      if (c == openCommand) {
         if (currentDir.isDirectory(selectedIndex)) {
            // open dir in a new thread
            final FileEntry folder = currentDir.getEntry(selectedIndex);
            // Reading a folder opens one connection per entry, so showFolder runs on a separate
            // thread and the command callback returns before that I/O starts.
            Thread t = new Thread() {
               public void run() {
                  showFolder(folder);
               }
            };
            t.start();
         } else {
            viewFile();
         }

      } else if (c == backCommand) {// jump back to the parent folder
         // Back only navigates when currentDir.parent is non-null; otherwise it does nothing.
         if (currentDir.parent != null) {
            showFolder(new FileEntry(currentDir.parent, true, false));
         }
      } else if (c == deleteCommand) {// delete item
         app.setScreen(deleteAlert);
      } else if (c == copyCommand) {// copy item
         copyItem = currentDir.getEntry(selectedIndex);
         // Folders are refused. For a file, six item commands are removed and paste plus cancel
         // are added; open and back stay, so the user can still walk to a destination folder while
         // in copy mode.
         if (copyItem.directory == false) {// only copying files allowed
            // remove all previous commands + add option "paste"
            removeCommand(deleteCommand);
            removeCommand(copyCommand);
            removeCommand(moveCommand);
            removeCommand(renameCommand);
            removeCommand(newFolderCommand);
            removeCommand(infoCommand);
            addCommand(pasteCopyCommand);
            addCommand(cancelCommand);
            Alert a = new Alert("Ko'chirildi", "Faylni nusxalash uchun biron papkaga borib \"Shu yerga nusxalash\" tugmasini bosing!", null, AlertType.INFO);
            app.setScreen(a);
         } else {
            Alert a = new Alert("Uzr", "Papkani nusxalab bo'lmayapti!", null, AlertType.INFO);
            app.setScreen(a);
         }
      } else if (c == pasteCopyCommand) {// paste item
         // The menu is restored and the folder redrawn whether or not the copy succeeded;
         // copySelected reports failures with its own alert.
         copySelected();
         //  switch back to require commands
         removeCommand(pasteCopyCommand);
         removeCommand(cancelCommand);
         addCommand(infoCommand);
         addCommand(newFolderCommand);
         addCommand(renameCommand);
         addCommand(moveCommand);
         addCommand(copyCommand);
         addCommand(deleteCommand);
         // we have added, deleted or modified file/directory so the listing has changed
         showFolder(new FileEntry(currentDir.path, true, false));
      } else if (c == moveCommand) {// cut item
         moveItem = currentDir.getEntry(selectedIndex);
         if (moveItem.directory == false) {// only moving files allowed
            // remove all previous commands + add option "paste"
            removeCommand(deleteCommand);
            removeCommand(copyCommand);
            removeCommand(moveCommand);
            removeCommand(renameCommand);
            removeCommand(newFolderCommand);
            removeCommand(infoCommand);
            addCommand(pasteMoveCommand);
            addCommand(cancelCommand);
            Alert a = new Alert("Ko'chirildi", "Faylni ko'chirish uchun biron papkaga borib \"Shu yerga ko'chirish\" tugmasini bosing!", null, AlertType.INFO);
            app.setScreen(a);
         } else {
            Alert a = new Alert("Uzr", "Papkani ko'chirib bo'lmayapti!", null, AlertType.INFO);
            app.setScreen(a);
         }
      } else if (c == pasteMoveCommand) {// paste item
         // As with paste-copy, the menu is restored and the folder redrawn after moveSelected
         // regardless of its outcome.
         moveSelected();
         //  switch back to require commands
         removeCommand(pasteMoveCommand);
         removeCommand(cancelCommand);
         addCommand(renameCommand);
         addCommand(moveCommand);
         addCommand(copyCommand);
         addCommand(deleteCommand);
         addCommand(infoCommand);
         addCommand(newFolderCommand);
         // we have added, deleted or modified file/directory so the listing has changed
         showFolder(new FileEntry(currentDir.path, true, false));
      } else if (c == newFolderCommand) {
         // dialog: ask for folder name, create, refresh
         creatingFolder = true;
         nameForm = new NameInputForm(this);
         app.setScreen(nameForm);
      } else if (c == renameCommand) {
         creatingFolder = false;
         nameForm = new NameInputForm(this);
         app.setScreen(nameForm);
      } else if (c == cancelCommand) {// cancel current operation
         // Removing both paste commands covers copy and move mode alike, since removing a command
         // the list lacks has no effect; copyItem and moveItem keep their values.
         removeCommand(cancelCommand);
         // cancelling copy
         removeCommand(pasteCopyCommand);
         // cancelling move
         removeCommand(pasteMoveCommand);
         addCommand(infoCommand);
         addCommand(newFolderCommand);
         addCommand(renameCommand);
         addCommand(moveCommand);
         addCommand(copyCommand);
         addCommand(deleteCommand);
         Alert a = new Alert("Qaytarildi!", "Jarayon bekor qilindi!", null, AlertType.INFO);
         app.setScreen(a);
      } else if (c == editCommand) {
         // The editor, info and settings screens are rebuilt on each use, while the about screen
         // is created once and reused.
         fileEditorScreen = new FileEditor(app, currentDir.getPath(selectedIndex));
         app.setScreen(fileEditorScreen);
      } else if (c == infoCommand) {// screen to display file/directory info
         fileInfoScreen = new FileInfoForm(this, currentDir.getPath(selectedIndex));
         app.setScreen(fileInfoScreen);
      } else if (c == settingsCommand) {
         settingsScreen = new SettingsForm(app);
         app.setScreen(settingsScreen);
      } else if (c == aboutCommand) {
         if (aboutScreen == null) {
            aboutScreen = new AboutCanvas(app);
         }
         app.setScreen(aboutScreen);
      } else if (c == launchCommand) {
         openFile();
      } else if (c == exitCommand) {
         app.exitApp();
      }
   }


   /**
    * Reads the content of a directory specified by path
    * @param path
    * @return the folder content as <code>DirectoryListing</code> object
    */
   public final DirectoryListing readDirectory(String path) {
      FileConnection c = null;
      Enumeration e;
      // recognize a virtual root directory
      String realpath = path;
      if (realpath.startsWith("x65VirtualRoot/") && realpath.length() > 15) {
         realpath = path.substring(15);
      }
      if (realpath.equals("x65VirtualRoot")) {
         return rootDir;
      }
      DirectoryListing dirlst = new DirectoryListing(realpath);

      try {
         if (realpath.endsWith("/"))
            c = (FileConnection) Connector.open("file:///" + realpath, Connector.READ);
         else
            c = (FileConnection) Connector.open("file:///" + realpath + "/", Connector.READ);
            c.exists();
         // The listing honours showHidden, so a changed setting needs a fresh read, which
         // refreshShowHidden triggers.
         e = c.list("*", showHidden);   // include hidden files if enabled
         while (e.hasMoreElements()) {
            String filename = (String) e.nextElement();
            boolean isDir = false;
            // Directory names arrive with a trailing slash, which is cut so that name and path
            // join as realpath + "/" + name; for example, "Music/" under "E:" becomes "Music" with
            // path "E:/Music".
            if (filename.endsWith("/")) {
               System.out.println(filename);
               isDir = true;
               filename = filename.substring(0, filename.lastIndexOf('/'));
               System.out.println(filename);
            }
            // A second connection per entry reads its hidden flag for the icon choice and is
            // closed before the next entry is opened.
            FileConnection entry = (FileConnection) Connector.open("file:///" + realpath + "/" + filename, Connector.READ);
            boolean isHidden=entry.isHidden();
            entry.close();
            dirlst.addEntry(filename, realpath + "/" + filename, isDir,isHidden);
         }
         c.close();

      } catch (Exception e1) {}

      return dirlst;
   }

   /**
    * Loads icons for display in list
    */
   public final void loadIcons() {
      // All ten icons load inside one try, so a failure leaves that icon and every later one null,
      // and list items using them show without an image.
      try {
         folderIcon = Image.createImage("/de/quatevio/x65file/images/folder.png");
         folderHiddenIcon = Image.createImage("/de/quatevio/x65file/images/folder_h.png");
         fileIcon = Image.createImage("/de/quatevio/x65file/images/file.png");
         fileHiddenIcon= Image.createImage("/de/quatevio/x65file/images/file_h.png");
         pictureIcon = Image.createImage("/de/quatevio/x65file/images/picture.png");
         pictureHiddenIcon = Image.createImage("/de/quatevio/x65file/images/picture_h.png");
         jadIcon= Image.createImage("/de/quatevio/x65file/images/jad.png");
         jadHiddenIcon= Image.createImage("/de/quatevio/x65file/images/jad_h.png");
         jarIcon = Image.createImage("/de/quatevio/x65file/images/jar.png");
         jarHiddenIcon = Image.createImage("/de/quatevio/x65file/images/jar_h.png");
      } catch (Exception e) {
      }
   }

   /**
    * Opens the file with the platform associated
    * default application
    * using <code>MIDlet.platformRequest</code> method
    */
   public final void openFile() {
      // url to access file in returned format file:///
      String url = currentDir.getPath(selectedIndex);
      // Hands the file URL to the platform; a ConnectionNotFoundException, thrown when the
      // platform cannot handle it, shows an error alert instead.
      try {
         app.platformRequest("file:///" + url);
      } catch (ConnectionNotFoundException err) {
         Alert a = new Alert("Xato!", "Faylni ochishga dasturni kuchi yetmayapti! Iltimos boshqa faylni ochib,ko'ring!", null, AlertType.ERROR);
         app.setScreen(a);
      }

   }

   public final void viewFile() {
      // url to access file in format /
      String url = currentDir.getPath(selectedIndex);
      // Image extensions are checked against the full path, so ".jpeg" is matched here, and those
      // files go to ImageViewer; any other file is loaded whole as text.
      if (url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".png") || url.endsWith(".gif") || url.endsWith(".bmp")) {
         ImageViewer iv = new ImageViewer(app, url);
         app.setScreen(iv);
         return;
      }
      try {
         FileConnection fc = (FileConnection) Connector.open("file:///" + url, Connector.READ);
         if (!fc.exists()) {
            fc.close();
            return;
         }
         int total = (int) fc.fileSize();
         // Runtime information
         Runtime rt = Runtime.getRuntime();
         long free = rt.freeMemory();
         // Keeps a 10000-byte margin below free heap: with 500000 bytes free, files of 490000
         // bytes or more are refused with an alert.
         long available = free - 10000;
         byte[] data = null;
         if (total >= available) { //not enough space to load the file
            Alert a = new Alert("Uzr", "Fayl juda katta!ochib,bo\'lmaydi!", null, AlertType.INFO);
            app.setScreen(a);
            fc.close();
            return;
         } else {
            try {
               data = new byte[total];
               DataInputStream dis = fc.openDataInputStream();
               dis.readFully(data);
               dis.close();
               fc.close();
            } catch (Exception e1) {
               // A failed read shows nothing rather than the unfilled buffer.
               data = null;
               fc.close();
            }
         }
         if (data != null) {
            // The bytes are turned into a String in the platform default encoding before
            // TextViewer shows them.
            String fileContent = new String(data);
            TextViewer tv = new TextViewer(app, url, fileContent);
            app.setScreen(tv);
         }
         return;
      } catch (Exception err) {}
   }

   /**
    * Deletes the entry at selectedIndex and then redraws the folder; an entry that no longer
    * exists returns early without the redraw.
    */
   public final void deleteSelected() {
      // a non-empty directory gets a notice; deletion is attempted anyway
      if (currentDir.getEntry(selectedIndex).directory == true) {
         // Emptiness is judged from the folder's listing, which follows showHidden, so a folder
         // holding only hidden entries counts as empty when hidden entries are off.
         DirectoryListing dirlst = readDirectory(currentDir.getPath(selectedIndex));
         if (dirlst.size() != 0) {

            Alert a = new Alert("Xato!", "Papka bo\'sh emas!o\'chirib bo\'lmaydi!", null, AlertType.ERROR);
            app.setScreen(a);
         }
      }// end of if directory
      // delete file
      try {
         // Opened in the default read-write mode, which delete requires.
         FileConnection fc = (FileConnection) Connector.open("file:///" + currentDir.getPath(selectedIndex));
         if (!fc.exists()) {
            fc.close();
            return;
         }
         fc.delete();
         fc.close();
      } catch (Exception e) {
         Alert a = new Alert("Xato!", "O'chirishda xatolik bor!", null, AlertType.INFO);
         app.setScreen(a);
      }
      // refresh the folder browser
      showFolder(new FileEntry(currentDir.path, true, false));
   }

   /**
    * Copies copyItem into the current folder under the same name, streaming through a 32767-byte
    * buffer until read returns -1. The finally block closes output, input, source and target in
    * that order and ignores close errors.
    */
   public final void copySelected() {
      FileConnection source = null;
      FileConnection target = null;
      DataInputStream is = null;
      DataOutputStream os = null;
      try {
         String sourcePath = copyItem.path;
         // Example: copyItem "E:/a/x.txt" pasted while in "E:/a" gives the same target path, so
         // nothing is copied and no alert is shown.
         String targetPath = currentDir.path + "/" + copyItem.name;
         // file is in that folder already
         if (sourcePath.equals(targetPath))
            return;// do nothing
         // Open connections
         source = (FileConnection) Connector.open("file:///" + sourcePath);
         target = (FileConnection) Connector.open("file:///" + targetPath);
         System.out.println("1");
         // Verify that source exists and can be read.
         if (source != null && target != null && source.exists()) {// Copy file.
            // create clean target file
            target.create();
            System.out.println("2");
            is = source.openDataInputStream();
            System.out.println("3");
            os = target.openDataOutputStream();
            System.out.println("4");
            byte[] buffer = new byte[0x7fff];
            int n;
            while ((n = is.read(buffer)) != -1) {
               System.out.print(".");
               os.write(buffer, 0, n);
            }
         } else
            throw new Exception("Faylda xatolik bor!");
      } catch (Exception e) {
         Alert a = new Alert("Xato!", "Nusxalashda xatolik bor!", null, AlertType.INFO);
         app.setScreen(a);
      } finally {
         // Close everything
         try {
            if (os != null) {
               os.close();
            }
            if (is != null) {
               is.close();
            }
            if (source != null) {
               source.close();
            }
            if (target != null) {
               target.close();
            }
         } catch (Exception e) {}
      }
   }

   /**
    * Moves moveItem into the current folder using the same byte copy as copySelected, then deletes
    * the source. Failures show the same alert as a failed copy.
    */
   public final void moveSelected() {
      FileConnection source = null;
      FileConnection target = null;
      DataInputStream is = null;
      DataOutputStream os = null;
      try {
         String sourcePath = moveItem.path;
         String targetPath = currentDir.path + "/" + moveItem.name;
         // file is in that folder already
         if (sourcePath.equals(targetPath))
            return;// do nothing
         // Open connections
         source = (FileConnection) Connector.open("file:///" + sourcePath);
         target = (FileConnection) Connector.open("file:///" + targetPath);
         // Verify that source exists and can be read.
         if (source != null && target != null && source.exists()) {// Copy file.
            // create clean target file
            target.create();
            is = source.openDataInputStream();
            os = target.openDataOutputStream();
            byte[] buffer = new byte[0x7fff];
            int n;
            while ((n = is.read(buffer)) != -1) {
               System.out.print(".");
               os.write(buffer, 0, n);
            }
            // source file copied to target now delete source
            source.delete();
         } else
            throw new Exception("Faylda xatolik bor!");
      } catch (Exception e) {
         Alert a = new Alert("Xato!", "Nusxalashda xatolik bor!", null, AlertType.INFO);
         app.setScreen(a);
      } finally {
         // Close everything
         try {
            if (os != null) {
               os.close();
            }
            if (is != null) {
               is.close();
            }
            if (source != null) {
               source.close();
            }
            if (target != null) {
               target.close();
            }
         } catch (Exception e) {}
      }
   }

   /**
    * Rename the selected entry to an
    * user-defined name
    */
   public final void renameSelected() {
      // Renames the entry selected in the list right now, held in a local that shadows the field,
      // to the name typed in nameForm. The folder is redrawn even if the rename fails.
      FileConnection fc = null;
      try {
         int selectedIndex = getSelectedIndex();
         String url = currentDir.getPath(selectedIndex);
         fc = (FileConnection) Connector.open("file:///" + url);
         fc.exists();
         // FileConnection.rename takes a bare name rather than a path, so the entry stays in its
         // folder.
         fc.rename(nameForm.nameField.getString());
         fc.close();
      } catch (Exception e1) {
         Alert a = new Alert("Xato!", "Nomlashda xatolik bor!", null, AlertType.INFO);
         app.setScreen(a);
      }
      // refresh the folder
      showFolder(new FileEntry(currentDir.path, true, false));
   }

   /**
    * Gets all FS roots
    */
   public final void loadRoots() {
      rootDir = new DirectoryListing("x65VirtualRoot");
      Enumeration roots = FileSystemRegistry.listRoots();
      while (roots.hasMoreElements()) {
         String root = (String) roots.nextElement();
         if (root.endsWith("/"))
            root = root.substring(0, root.length() - 1);
         rootDir.addEntry(root, root, true, false);
      }// end of  while loop
   }

   /**
    * Creates a new folder in current directory
    * with user defined name
    */
   public final void createFolder() {
      // Joins currentDir.path and the typed name, and redraws afterwards whether or not mkdir
      // succeeded.
      try {
         String url = currentDir.path + "/" + nameForm.nameField.getString();
         FileConnection fc = (FileConnection) Connector.open("file:///" + url + "/");
         fc.mkdir();// Creates a directory. The 'path' must have a terminating slash.
         fc.close();
      } catch (Exception e) {
         Alert a = new Alert("Xato!", "Papka yaratishda xatolik bor!", null, AlertType.INFO);
         app.setScreen(a);
      }
      showFolder(new FileEntry(currentDir.path, true, false));
   }

   /**
    * Sets the list title to a shortened, translated form of the entry's path
    * @param file
    */
   public final void updateTitle(FileEntry file) {
      // Paths over 18 characters keep their last 16 behind "..", so a 20-character path shows as
      // 18. A shortened path starts with "..", so the root check and prefix translation below only
      // apply to paths short enough to keep their start.
      String path = file.path;
      if(path.length() > 18){// is path string too long?
         path= ".." + path.substring(path.length() - 16);
      }
      if(path.equals("x65VirtualRoot")){
	path = "Disklarga kiring:";
     }
     // some translation
     if(path.startsWith("0:")){
        path = "Telefon 0:" + path.substring(2, path.length());
     }else if(path.startsWith("1:")){
        path = "Telefon 1:" + path.substring(2, path.length());
     }else if(path.startsWith("2:")){
        path = "Telefon 2:" + path.substring(2, path.length());
     }else if(path.startsWith("3:")){
        path = "Telefon 3:" + path.substring(2, path.length());
     }else if(path.startsWith("4:")){
        path = "MMC:" + path.substring(2, path.length());
     }
     setTitle(path);
   }
   
}

// end of class
