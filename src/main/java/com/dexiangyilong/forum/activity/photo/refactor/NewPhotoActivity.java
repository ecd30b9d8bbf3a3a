package com.dexiangyilong.forum.activity.photo.refactor;

import android.app.Activity;

/**
 * One of the photo screens that the presenter opens or closes; its own screen lies outside this
 * part.
 */
public class NewPhotoActivity extends Activity {
}
