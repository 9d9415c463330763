/*
 * Builds the one-field prompt for a new folder or file name. Its label follows
 * parent.creatingFolder at construction, and its commands go to FileManager.commandAction, which
 * identifies them by okCommand.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

//------------------------------------------------------------------------------
// DialogForm with 1 TextField and 2 Commands
//------------------------------------------------------------------------------
public final class NameInputForm extends Form 
{
  public TextField nameField;
  public Command okCommand;
  
  public NameInputForm(FileManager parent) {
    super("Ismni kiriting");
    if(parent.creatingFolder)
      nameField=new TextField("Yangi papkani nomini yozing:","",32,TextField.SENSITIVE);
    else
      nameField=new TextField("Yangi fayl nomini kiriting:","",32,TextField.SENSITIVE);
    
    okCommand=new Command("Ok",Command.OK,0);
    
    addCommand(okCommand);
    // Because the form reuses the parent's backCommand, a back press lands in commandAction's
    // name-form branch and just returns to the list.
    addCommand(parent.backCommand);
    
    append(nameField);
    setCommandListener(parent);
  }
}
