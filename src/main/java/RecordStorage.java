/*
 * Persists single integers, each in its own named MIDP record store as decimal UTF-8 text in
 * record 1. writeRecord creates or overwrites that record, and readInt reads it back through
 * readString and readRecord, falling back to 0 when the store is missing or unreadable. The class
 * also serves as a Callback that closes the current Dialog.
 */
import javax.microedition.rms.RecordStore;

public class RecordStorage implements Callback {

    RecordStorage(BoostMenuScreen boostMenuScreen) {
    }

    public final void invoke() {
        Dialog.close();
    }

    public RecordStorage() {
    }

    public static byte[] readRecord(String name) {
        byte[] data;
        try {
            // Opening with createIfNecessary false throws for a missing store, and the catch turns
            // that into null.
            RecordStore recStore = RecordStore.openRecordStore(name, false);
            data = recStore.getRecord(1);
            recStore.closeRecordStore();
            return data;
        } catch (Exception exception) {
            return null;
        }
    }

    public static void writeRecord(String name, int value) {
        try {
            byte data[] = String.valueOf(value).getBytes("UTF-8");
            RecordStore recordStore = RecordStore.openRecordStore(name, true);
            // A fresh store has no records, and addRecord there yields record ID 1, the ID that
            // readRecord fetches.
            if (recordStore.getNumRecords() > 0) {
                recordStore.setRecord(1, data, 0, data.length);
            } else {
                recordStore.addRecord(data, 0, data.length);
            }
            recordStore.closeRecordStore();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static String readString(String name) {
        byte data[] = readRecord(name);
        if (data == null) {
            return null;
        }
        try {
            return new String(data, "UTF-8");
        } catch (Exception exception) {
            return new String(data);
        }
    }

    public static int readInt(String name) {
        String s = readString(name);
        if (s == null) {
            return 0;
        } else {
            // Text that is not a decimal integer makes parseInt throw NumberFormatException to the
            // caller.
            return Integer.parseInt(s);
        }
    }
}
