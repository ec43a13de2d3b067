package utils;

import android.content.Context;
import android.util.Log;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps one serializable object per name in the app's private files.
 */
public class SaveStorage {

    public void save(Context context, String name, Object object) {
        // Each save replaces the file; any failure, an unserializable object included, is only
        // logged.
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE))) {
            out.writeObject(object);
        } catch (Exception e) {
            Log.e("HappyFruits", "Saving " + name + " failed", e);
        }
    }

    /**
     * @return the object saved under name, or null when there is none or it can't be read
     */
    public Object load(Context context, String name) {
        // A missing file, a read error or an unknown class all give null, the same as a saved
        // null.
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(name))) {
            return in.readObject();
        } catch (Exception e) {
            Log.e("HappyFruits", "Loading " + name + " failed", e);
            return null;
        }
    }
}
