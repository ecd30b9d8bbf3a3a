/*
 * Shows one image as soon as the presenter is built and, when the user chooses it, adds it to the
 * shared PictureSelector selection. chooseImage picks the path to add: on Android 11 (API 30) and
 * above, or below it with storage permission, it first calls SaveImageUtils.saveImage. Otherwise
 * it uses the original path directly. addPhoto closes the photo and camera screens, records the
 * file, and then either opens cropping or finishes the selection.
 */
package app.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import util.Logger;

import com.dexiangyilong.forum.activity.photo.NewCropImageActivity;
import com.dexiangyilong.forum.activity.photo.refactor.NewCameraActivity;
import com.dexiangyilong.forum.activity.photo.refactor.NewPhotoActivity;
import com.qianfanyun.base.business.photo.PictureSelector;
import com.qianfanyun.base.entity.photo.FileEntity;
import com.qianfanyun.base.util.SaveImageUtils;
import com.qianfanyun.base.util.PermissionUtils;
import com.wangjing.utilslibrary.ActivityUtils;

import contract.PhotoPickerContract;

public class PhotoPickerPresenter implements PhotoPickerContract.PhotoPickerCallback {
    private Context context;
    private String imagePath;
    private PhotoPickerContract.PhotoPickerView view;

    public PhotoPickerPresenter(Context context, PhotoPickerContract.PhotoPickerView view, String imagePath) {
        this.context = context;
        this.view = view;
        this.imagePath = imagePath;
        // The view is filled before any other call, so it shows the image even if chooseImage is
        // never called.
        view.showPhoto(imagePath);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void retry() {
        Logger.i(imagePath);
    }

    @Override
    public void chooseImage(Activity activity) {
        // From API 30 the save runs without a permission check; below it, the save needs storage
        // permission, and without it the original path is added instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            saveImageThenAdd(activity);
        } else {
            if (PermissionUtils.hasStoragePermission(activity)) {
                saveImageThenAdd(activity);
            } else {
                addPhoto(activity, imagePath);
            }
        }

    }


    private void saveImageThenAdd(Activity activity) {
        SaveImageUtils.saveImage(context, imagePath, new SaveImageUtils.SaveImageListenerCallBack() {
            @Override
            public void onSuccess(String fileUrl) {
                // The added entry uses the path reported by the save, not imagePath.
                addPhoto(activity, fileUrl);
                Logger.i(imagePath);
            }

            @Override
            public void onError(String msg) {
                // A failed save still completes the pick, falling back to the original path.
                addPhoto(activity, imagePath);
            }
        });
    }

    private void addPhoto(Activity activity, String path) {
        ActivityUtils.finishActivity(NewPhotoActivity.class);
        ActivityUtils.finishActivity(NewCameraActivity.class);
        FileEntity fileModel = new FileEntity();
        fileModel.setPath(path);
        fileModel.setType(0);
        // The entry goes into the selector's shared list, so its size counts every file picked so
        // far, not just this one.
        PictureSelector.getInstance().selectedFiles.add(fileModel);
        // Cropping opens only for the first picked file: with needCrop set and an empty list
        // before the add, the size is 1 and the crop screen starts. With one file already picked,
        // the size is 2 and the selection finishes.
        if (PictureSelector.getInstance().needCrop && PictureSelector.getInstance().selectedFiles.size() == 1) {
            Intent intent = new Intent(context, NewCropImageActivity.class);
            activity.startActivity(intent);
        } else {
            PictureSelector.getInstance().finishSelect();
        }
    }
}
