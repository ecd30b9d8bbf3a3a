/*
 * Robolectric tests of PhotoPickerPresenter's choose flow against the shared PictureSelector
 * singleton. setUp clears the selection, turns crop on, records every finished selection as a list
 * of paths and writes a small image file into the cache. A chosen image is expected to be copied
 * into the app's external Pictures folder and the picker screens closed. The crop screen should
 * open only for a single file with crop on; otherwise the selection listener fires.
 */
package app.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.dexiangyilong.forum.activity.photo.NewCropImageActivity;
import com.dexiangyilong.forum.activity.photo.refactor.NewCameraActivity;
import com.dexiangyilong.forum.activity.photo.refactor.NewPhotoActivity;
import com.qianfanyun.base.business.photo.PictureSelector;
import com.qianfanyun.base.entity.photo.FileEntity;
import com.wangjing.utilslibrary.ApplicationUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerPresenterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A singleton shared across tests, so setUp must clear its selection and reset needCrop and
     * the listener.
     */
    private final PictureSelector selector = PictureSelector.getInstance();
    private final List<List<String>> finished = new ArrayList<>();
    private final int sdk = Build.VERSION.SDK_INT;
    private final byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    private File image;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        ApplicationUtils.getApplication(); // the app's start: the utils library begins recording activities
        selector.selectedFiles.clear();
        selector.needCrop = true;
        // Each finished selection is recorded as its list of paths, in call order.
        selector.onSelectListener = files -> finished.add(files.stream().map(file -> file.path).collect(Collectors.toList()));
        image = new File(app.getCacheDir(), "photo.png");
        Files.write(image.toPath(), bytes);
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Restores the real SDK level, which belowApi30OnlyStoragePermissionSaves overwrites
        // through reflection; without this, later tests would run as API 29.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    private void choose(String path) {
        new PhotoPickerPresenter(app, shown -> { }, path).chooseImage(screen);
    }

    private String savedCopy() {
        // Where the tests expect the saved copy: the same file name, under the app's external
        // Pictures directory.
        return new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo.png").getAbsolutePath();
    }

    private List<String> selected() {
        return selector.selectedFiles.stream().map(file -> file.path).collect(Collectors.toList());
    }

    @Test
    public void choosingSavesTheImageClosesThePickerAndOpensCrop() throws Exception {
        List<String> shown = new ArrayList<>();
        PhotoPickerPresenter presenter = new PhotoPickerPresenter(app, shown::add, image.getPath());
        // The constructor already shows the initial path to the view, before any choice is made.
        assertEquals(List.of(image.getPath()), shown);
        // Live picker and camera screens, which choosing an image is expected to finish.
        Activity picker = Robolectric.buildActivity(NewPhotoActivity.class).setup().get();
        Activity camera = Robolectric.buildActivity(NewCameraActivity.class).setup().get();

        presenter.chooseImage(screen);

        assertEquals(List.of(savedCopy()), selected());
        assertArrayEquals(bytes, Files.readAllBytes(new File(savedCopy()).toPath()));
        assertTrue(picker.isFinishing());
        assertTrue(camera.isFinishing());
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewCropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen must be declared in the manifest; otherwise resolveActivity returns
        // null.
        assertNotNull(app.getPackageManager().resolveActivity(crop, 0));
        assertTrue(finished.isEmpty());

        int logged = ShadowLog.getLogsForTag("Logger").size();
        // retry is expected to log the original path exactly once under the Logger tag.
        presenter.retry();
        assertEquals(logged + 1, ShadowLog.getLogsForTag("Logger").size());
        assertEquals(image.getPath(), ShadowLog.getLogsForTag("Logger").get(logged).msg);
    }

    @Test
    public void withoutCropOrWithSeveralFilesTheSelectionFinishes() {
        selector.needCrop = false;
        choose(image.getPath());
        selector.needCrop = true;
        FileEntity earlier = new FileEntity();
        earlier.setPath("/earlier.png");
        // The earlier entry makes two selected files, so crop is skipped even with needCrop on,
        // and the listener gets both paths with the earlier one first.
        selector.selectedFiles.add(earlier);
        choose(image.getPath());

        assertEquals(List.of(List.of(savedCopy()), List.of("/earlier.png", savedCopy())), finished);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void belowApi30OnlyStoragePermissionSaves() {
        // Runs as API 29, where saving needs WRITE_EXTERNAL_STORAGE. The first choice, made
        // without the permission, finishes with the original path; the second, made after granting
        // it, finishes with the saved copy.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        selector.needCrop = false;
        choose(image.getPath());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        choose(image.getPath());

        assertEquals(List.of(List.of(image.getPath()), List.of(savedCopy())), finished);
    }

    @Test
    public void aFailedSaveAddsTheOriginalPath() {
        String missing = new File(app.getCacheDir(), "missing.png").getPath();
        // The file does not exist, so the copy fails and the original path is selected instead.
        choose(missing);
        assertEquals(List.of(missing), selected());
    }
}
