package unnamed;

import de.quatevio.x65file.X65File;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStoreException;

/**
 * Settings kept in the record store named by the MIDlet's title. Each setting is one record as
 * written by IndexedName.toBytes(): its slot number, then its text. Slot 1 is the hidden-files
 * flag.
 */
public final class PrefStore extends RecordStoreBase {

    /**
     * A store with no records means the first start: firstRun is set, and slot 1 is written so
     * later starts are not first runs.
     */
    public PrefStore(String aStoreName, X65File app) {
        super(aStoreName);
        try {
            if (store.getNumRecords() == 0) {
                app.firstRun = true;
                set(1, "false");
            }
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The text stored in the slot, or "false" while it has never been set.
     */
    public final String get(int number) {
        try {
            int id = find(number);
            if (id != -1) {
                DataInputStream in = read(id);
                in.readInt();
                return in.readUTF();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "false";
    }

    public final void set(int number, String text) {
        byte[] record = new IndexedName(number, text).toBytes();
        int id = -1;
        try {
            id = find(number);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (id == -1) {
            addRecord(record);
        } else {
            updateRecord(id, record);
        }
    }

    public final void close() throws RecordStoreException {
        closeAndDeleteIfEmpty();
    }

    /**
     * The id of the record that holds the slot, or -1 when there is none.
     */
    private int find(int number) throws Exception {
        RecordEnumeration records = enumerateRecords(null);
        while (records.hasNextElement()) {
            int id = records.nextRecordId();
            if (read(id).readInt() == number) {
                return id;
            }
        }
        return -1;
    }

    /**
     * The record's bytes, to be read back in the order IndexedName.toBytes() wrote them.
     */
    private DataInputStream read(int id) throws RecordStoreException {
        return new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
    }
}
