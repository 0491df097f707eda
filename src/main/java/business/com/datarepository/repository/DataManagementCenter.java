/*
 * Routes string storage to the static SharedPreferencesHelper. initDataRepository or the
 * constructor must run before any get, add or clear call, because those use the helper's shared
 * instance.
 */
package business.com.datarepository.repository;

import android.content.Context;

import business.com.datarepository.sphelper.SharedPreferencesHelper;

/**
 * 数据仓库：按 DataType 存取数据
 */
public class DataManagementCenter {

    public DataManagementCenter(Context context) {
        SharedPreferencesHelper.getInstance(context);
    }

    /**
     * 初始化数据仓库
     *
     * @param spName SharedPreferences 文件名，空时用默认文件
     */
    public static void initDataRepository(Context context, String spName) {
        // setFileName drops any existing instance, so the next getInstance opens the newly named
        // file.
        SharedPreferencesHelper.setFileName(spName);
        SharedPreferencesHelper.getInstance(context);
    }

    public String getDataString(DataType type, String key) {
        // A missing key comes back as an empty string, not null.
        return SharedPreferencesHelper.getString(key);
    }

    public void addData(DataType type, String key, String value) {
        SharedPreferencesHelper.put(key, value);
    }

    public void clearData(DataType type) {
        SharedPreferencesHelper.clear();
    }
}
