/*
 * Stand-in for the base library's image saver: copies the image into the app's pictures folder.
 */
package com.qianfanyun.base.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class SaveImageUtils {

    public interface SaveImageListenerCallBack {
        void onSuccess(String fileUrl);

        void onError(String msg);
    }

    public static void saveImage(Context context, String path, SaveImageListenerCallBack callBack) {
        File source = new File(path);
        File target = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), source.getName());
        try {
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            callBack.onError(e.toString());
            return;
        }
        callBack.onSuccess(target.getAbsolutePath());
    }
}
