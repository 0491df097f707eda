/*
 * Holds one process-wide SQLiteOpenHelper for app.db, created in init and reached through an
 * eagerly built singleton. Building the helper does not open the database. The file is created and
 * onCreate runs on the first getReadableDatabase or getWritableDatabase call.
 */
package business.com.datarepository.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库（app.db），init 时创建
 */
public class BaseDBHelper {
    private static final String DB_NAME = "app.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on databases that already exist.
     */
    private static final int DB_VERSION = 1;
    private static final BaseDBHelper instance = new BaseDBHelper();
    private SQLiteOpenHelper openHelper;

    private BaseDBHelper() {
    }

    public static BaseDBHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        openHelper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }
}
