package unnamed;

import de.quatevio.x65file.X65File;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

public final class ImageViewer extends Form implements CommandListener {

   public Command backCommand;
   public Image image;
   public X65File app;

   /**
    * @param bmf_app The X65File object
    * @param path The picture's path without the "file:///" scheme; it is also the title
    */
   public ImageViewer(X65File bmf_app, String path) {
      super(path);
      app = bmf_app;
      // A picture that cannot be read leaves the form empty.
      try {
         FileConnection fc = (FileConnection) Connector.open("file:///" + path, Connector.READ);
         InputStream in = fc.openInputStream();
         image = Image.createImage(in);
         in.close();
         fc.close();
         append(image);
      } catch (Exception e) {
      }
      backCommand = new Command("Orqaga", Command.BACK, 0);
      addCommand(backCommand);
      setCommandListener(this);
   }

   /**
    * Any command returns to app.browser and drops the picture.
    */
   public final void commandAction(Command c, Displayable s) {
      image = null;
      app.setScreen(app.browser);
   }
}
// end of class
