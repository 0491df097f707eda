/*
 * Wraps SharedPreferences for the whole process. The static methods act on one instance, which
 * getInstance builds lazily from the application context and the current fileName. setFileName
 * resets that instance, so a new name takes effect only for a getInstance that follows it.
 */
package business.com.datarepository.sphelper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取，getInstance(Context) 之后才能 put/get
 */
public class SharedPreferencesHelper {
    private static final String DEFAULT_NAME = "app_data";
    private static String fileName = DEFAULT_NAME;
    private static SharedPreferencesHelper instance;
    private final SharedPreferences preferences;

    private SharedPreferencesHelper(Context context) {
        // The application context keeps the instance from holding an Activity; MODE_PRIVATE limits
        // the file to this app.
        preferences = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 设置文件名，空时用默认文件
     */
    public static synchronized void setFileName(String name) {
        fileName = name == null || name.isEmpty() ? DEFAULT_NAME : name;
        instance = null;
    }

    public static synchronized SharedPreferencesHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesHelper(context);
        }
        return instance;
    }

    public static void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a getString right
        // after sees the new value.
        instance.preferences.edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // An absent key returns an empty string.
        return instance.preferences.getString(key, "");
    }

    public static void clear() {
        // Removes every key in the current file, not only the ones written through this class.
        instance.preferences.edit().clear().apply();
    }
}
