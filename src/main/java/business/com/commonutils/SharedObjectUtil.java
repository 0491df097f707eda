/*
 * Stores one Java-serialized object per key as a private internal-storage file and reads it back.
 * All errors are printed and swallowed, so a failure shows up only as a null result from
 * readObject.
 */
package business.com.commonutils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SharedObjectUtil {


	public static void saveObject(Context context, String key, Object o) {
		try (FileOutputStream fos = context.openFileOutput(key,
				Context.MODE_PRIVATE);
			 ObjectOutputStream oout = new ObjectOutputStream(fos)) {
			oout.writeObject(o);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Object readObject(Context context, String key) {
		Object o = null;
		try (FileInputStream fis = context.openFileInput(key);
			 ObjectInputStream oinput = new ObjectInputStream(fis)) {
			o = oinput.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return o;
	}

	public void clearObject(Context context, String key) {
		try (FileOutputStream fos = context.openFileOutput(key,
				Context.MODE_PRIVATE);
			 ObjectOutputStream oout = new ObjectOutputStream(fos)) {
			// Overwrites the file with a serialized null rather than deleting it, so a later
			// readObject returns null. Unlike the two static methods, this one needs an instance.
			oout.writeObject(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
