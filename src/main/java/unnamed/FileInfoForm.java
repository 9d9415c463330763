package unnamed;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

public final class FileInfoForm extends Form {
    public String path;

    public StringItem nameItem;
    public StringItem sizeItem;
    public StringItem modifiedItem;

    public FileInfoForm(FileManager browser, String path) {
        super("Ma'lumot");
        this.path = path;

        // The name is the text after the last slash, so "E:/music/a.mp3" gives "a.mp3". A path
        // with no slash yields the whole path, since lastIndexOf returns -1, and a path ending in
        // a slash yields an empty name.
        nameItem = new StringItem("Ismi:", path.substring(path.lastIndexOf('/') + 1));
        sizeItem = new StringItem("Hajmi:", computeSize());
        modifiedItem = new StringItem("O'zgartirilgan sanasi:", formatModified());

        nameItem.setLayout(Item.LAYOUT_NEWLINE_AFTER);
        sizeItem.setLayout(Item.LAYOUT_NEWLINE_AFTER);
        modifiedItem.setLayout(Item.LAYOUT_NEWLINE_AFTER);

        this.append(nameItem);
        this.append(sizeItem);
        this.append(modifiedItem);

        this.addCommand(browser.backCommand);
        this.setCommandListener(browser);
    }

    /**
     * Files use fileSize and directories use directorySize(true), which also counts
     * subdirectories. Any exception, such as a missing file or a refused permission, leaves the
     * result at "unknown".
     */
    public final String computeSize() {
        String size = "unknown";
        try {
            FileConnection fc = (FileConnection) Connector.open("file:///" + path, Connector.READ);
            if (fc == null) {
                return size;
            }
            if (!fc.isDirectory()) {
                size = String.valueOf(fc.fileSize()) + " bayt";
            } else {
                size = String.valueOf(fc.directorySize(true)) + " bayt";
            }
            fc.close();
        } catch (Exception ex) {
        }
        return size;
    }

    /**
     * Formats the time as day.month.year hours:minutes:seconds in the default time zone, padding
     * every field but the year to two digits. For example, day 5, month index 2 and hour 9 become
     * "05", "03" and "09".
     */
    public final String formatModified() {
        String lastMod;
        long modLong;
        Calendar cal;
        try {
            FileConnection fc = (FileConnection) Connector.open("file:///" + path, Connector.READ);
            // lastModified returns 0 when the time is not known. That formats as the epoch start
            // in local time rather than as "unknown".
            modLong = fc.lastModified();
            fc.close();
            cal = Calendar.getInstance();
            cal.setTime(new Date(modLong));
            int day = cal.get(Calendar.DATE);
            // Calendar.MONTH counts from 0, so the +1 gives the usual 1 to 12.
            int month = cal.get(Calendar.MONTH) + 1;
            int year = cal.get(Calendar.YEAR);
            int hours = cal.get(Calendar.HOUR_OF_DAY);
            int mins = cal.get(Calendar.MINUTE);
            int secs = cal.get(Calendar.SECOND);
            String lDay;
            String lMonth;
            String lYear;
            String lHours;
            String lMins;
            String lSecs;
            if (day < 10) {
                lDay = "0" + String.valueOf(day);
            } else {
                lDay = String.valueOf(day);
            }
            if (month < 10) {
                lMonth = "0" + String.valueOf(month);
            } else {
                lMonth = String.valueOf(month);
            }
            lYear = String.valueOf(year);
            if (hours < 10) {
                lHours = "0" + String.valueOf(hours);
            } else {
                lHours = String.valueOf(hours);
            }
            if (mins < 10) {
                lMins = "0" + String.valueOf(mins);
            } else {
                lMins = String.valueOf(mins);
            }
            if (secs < 10) {
                lSecs = "0" + String.valueOf(secs);
            } else {
                lSecs = String.valueOf(secs);
            }
            lastMod = lDay + "." + lMonth + "." + lYear + " " +
                lHours + ":" + lMins + ":" + lSecs;
        } catch (Exception ex) {
            return "unknown";
        }
        return lastMod;
    }
}
