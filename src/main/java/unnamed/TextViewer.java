package unnamed;

import de.quatevio.x65file.X65File;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public final class TextViewer extends Form implements CommandListener {

   public Command backCommand;
   public StringItem textItem;
   public X65File app;

   /**
    *
    * @param bmf_app The X65File object
    * @param title A title for textviewer to show: mayby the filepath
    * @param content The content of text file to be shown
    */
   public TextViewer(X65File bmf_app, String title, String content) {
      super(title);
      app = bmf_app;
      // The whole file text goes into a single StringItem, in the small system font.
      textItem = new StringItem(null, content);
      textItem.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
      append(textItem);
      backCommand = new Command("Orqaga", Command.BACK, 0);
      addCommand(backCommand);
      setCommandListener(this);
   }

   /**
    * Any command returns to app.browser. Clearing textItem drops this form's field reference to
    * the text.
    */
   public final void commandAction(Command c, Displayable s) {
      textItem = null;
      app.setScreen(app.browser);
   }
}
// end of class
