/*
 * Stand-in for the Luban image compressor (top.zibin.luban), which no registry serves: hears, on
 * the main thread, that a compression started, and its result file or failure.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
