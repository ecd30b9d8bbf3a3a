/*
 * Pairs the picker actions that a screen triggers with the view that receives each chosen image
 * path.
 */
package contract;

import android.app.Activity;

public interface PhotoPickerContract {

    interface PhotoPickerCallback {
        void onDestroy();

        void retry();

        void chooseImage(Activity activity);
    }

    interface PhotoPickerView {
        void showPhoto(String path);
    }
}
