package com.dexiangyilong.forum.activity.photo;

import android.app.Activity;

/**
 * One of the photo screens that the presenter opens or closes; its own screen lies outside this
 * part.
 */
public class NewCropImageActivity extends Activity {
}
