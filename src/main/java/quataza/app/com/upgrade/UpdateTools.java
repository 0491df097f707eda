/*
 * Storage helpers for the update download. getCacheFile picks the apk directory: external storage
 * when storagePos allows it, the media is mounted and write permission is held, or else the app
 * cache directory. readSDCard and readSystem report free space in KB. isSpaceEnable compares both
 * against UpdateConstants.FILE_SIZE to choose a location. getStringById looks up a string resource
 * by name, with a fallback.
 */
package quataza.app.com.upgrade;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;

/**
 * 工具类
 */
public class UpdateTools {
    private static String TAG=UpdateTools.class.getName();
    /**
     * Returns the directory for the downloaded apk: external storage when allowed
     * and available, otherwise the app cache directory.
     */
    public static File getCacheFile(Context context,int storagePos) {
        File apk=null;
        // Any negative storagePos, or 1, tries external storage. Every other value goes straight
        // to the cache directory.
        if (storagePos < 0 || storagePos == 1) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && UpdateTools.hasStoragePermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                apk = getExStorageDir(context);
            }
        }

        // Also reached when external storage was tried but its directory could not be created.
        if (apk == null) {
            apk = context.getCacheDir();
        }

        return apk;
    }

    private static File getExStorageDir(Context context) {
        File root=Environment.getExternalStorageDirectory();
        File dataDir=new File(root,"ZGZhishu");
        File apk = new File(dataDir, "apk");
        // Creates the folder tree only when it is missing. A failed mkdirs yields null, so
        // getCacheFile falls back to the cache directory.
        if (!apk.exists() && !apk.mkdirs()) {
            Log.w(TAG, "Unable to create external cache directory");
            apk=null;
        }
        return apk;
    }

    public static boolean hasStoragePermission(Context context,String permissionType) {
        if (context.checkCallingOrSelfPermission(permissionType) ==
                PackageManager.PERMISSION_GRANTED){
            return true;
        }else{
            return false;
        }

    }

    public static String getStringById(Context  context,String name,String defaultName) {
        Resources res=context.getResources();
        // getIdentifier returns 0 when no string of that name exists, so the default is returned
        // unchanged.
        int id=res.getIdentifier(name,"string",context.getPackageName());
        if(id>0){
            defaultName=res.getString(id);
        }
        return defaultName;
    }

    public static long readSDCard(){
        String state= Environment.getExternalStorageState();
        if(Environment.MEDIA_MOUNTED.equals(state)){
            File sdcardDir= Environment.getExternalStorageDirectory();
            StatFs sf=new StatFs(sdcardDir.getPath());
            long blockSize=sf.getBlockSize();
            long blockCount=sf.getBlockCount();
            long availCount=sf.getAvailableBlocks();
            // Available blocks times block size gives bytes, and dividing by 1024 gives KB. For
            // example, 2000 free blocks of 4096 bytes is 8000 KB.
            return availCount*blockSize/1024;
        }else {
            // -1 is below any threshold, so isSpaceEnable treats unmounted storage as too small
            // and checks the system partition instead.
            return -1;
        }
    }

    /**
     * FILE_SIZE is in MB, so it is multiplied by 1024 to compare in KB (30 MB is 30720 KB).
     * Returns 1 when external storage has room, 2 when only the system partition does, and -1 when
     * neither does.
     */
    public static int isSpaceEnable(){
        long sdSize=readSDCard();
        if(sdSize< UpdateConstants.FILE_SIZE*1024){
            long sySize=readSystem();
            if(sySize<UpdateConstants.FILE_SIZE*1024){
                return -1;
            }else {
                return 2;
            }
        }else {
            return 1;
        }
    }

    public static long readSystem(){
        File root= Environment.getRootDirectory();
        StatFs sf=new StatFs(root.getPath());
        long blockSize=sf.getBlockSize();
        long blockCount=sf.getBlockCount();
        long availCount=sf.getAvailableBlocks();
        // Same KB calculation as readSDCard, applied to the root directory, with no mount check.
        return availCount*blockSize/1024;

    }
}
