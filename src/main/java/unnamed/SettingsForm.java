/*
 * Settings screen with one checkbox for showing hidden files. The setting is stored as the string
 * "true" or "false" under key 1 of the app's PrefStore. The constructor loads the current value.
 * Save writes it and asks the browser to refresh, and both Save and Back return to the browser.
 */
package unnamed;

import de.quatevio.x65file.X65File;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class SettingsForm extends Form implements CommandListener {
    public X65File app;

    public ChoiceGroup hiddenFilesChoice;

    public Command saveCommand;

    public SettingsForm(X65File app) {
        super("Sozlamalar");
        this.app = app;

        hiddenFilesChoice = new ChoiceGroup(null, ChoiceGroup.MULTIPLE);
        hiddenFilesChoice.insert(0, "Yashirin fayllar", null);

        saveCommand = new Command("Saqlash", Command.SCREEN, 0);
        this.addCommand(saveCommand);
        this.addCommand(app.browser.backCommand);

        this.append(hiddenFilesChoice);

        this.setCommandListener(this);
        loadSettings();
    }

    public final void loadSettings() {
        // Any stored value other than "true" counts as unchecked.
        if (app.store.get(1).equals("true")) {
            hiddenFilesChoice.setSelectedIndex(0, true);
        } else {
            hiddenFilesChoice.setSelectedIndex(0, false);
        }
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == saveCommand) {
            saveSettings();
        }
        // Runs for every command, so Back leaves without saving.
        app.setScreen(app.browser);
    }

    public final void saveSettings() {
        if (hiddenFilesChoice.isSelected(0)) {
            app.store.set(1, "true");
        } else {
            app.store.set(1, "false");
        }
        // Runs after the new value has been written to the store.
        app.browser.refreshShowHidden();
    }
}
