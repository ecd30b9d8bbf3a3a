/*
 * Robolectric tests for ImageMimeUtils, with files written into the app's cache directory. The
 * type is expected to come from the file's content header, not its extension. A GIF byte array and
 * a freshly compressed PNG cover plain paths, content URIs served through the shadow content
 * resolver, and file URIs. A text file checks that unknown content yields null and is never taken
 * for a GIF.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ImageMimeUtilsTest {
    /** A 1x1 GIF. */
    private static final byte[] GIF = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, (byte) 0xFF, (byte) 0xFF,
            (byte) 0xFF, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B};
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes the bytes to a cache file of the given name, replacing any earlier file with that
     * name.
     */
    private File file(String name, byte[] bytes) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void answersTheTypeFromTheImageHeader() throws Exception {
        File gif = file("a.gif", GIF);
        File png = new File(app.getCacheDir(), "b.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 2x2 PNG made with Bitmap.compress, so its header is genuine rather than
            // hand-written.
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals("image/gif", ImageMimeUtils.INSTANCE.getMimeTypeFromPath(gif.getPath()));
        assertEquals("image/png", ImageMimeUtils.INSTANCE.getMimeTypeFromPath(png.getPath()));
        assertTrue(ImageMimeUtils.INSTANCE.isGifFile(gif.getPath()));
        assertFalse(ImageMimeUtils.INSTANCE.isGifFile(png.getPath()));

        Uri content = Uri.parse("content://media/external/images/1");
        // An array holder, so the anonymous stream can set the flag from inside its close
        // override.
        boolean[] closed = {false};
        shadowOf(app.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(GIF) {
            @Override
            public void close() {
                closed[0] = true;
            }
        });
        assertEquals("image/gif", ImageMimeUtils.INSTANCE.getMimeTypeFromUri(content));
        assertTrue("the opened stream is closed", closed[0]);
        assertEquals("image/png", ImageMimeUtils.INSTANCE.getMimeTypeFromUri(Uri.fromFile(png)));
        // A built-in platform drawable, which the test expects not to be read as a GIF.
        assertFalse(ImageMimeUtils.INSTANCE.isGifResource(app.getResources(), android.R.drawable.ic_delete));
    }

    @Test
    public void aFileThatIsNoImage() throws Exception {
        String text = file("notes.txt", "not an image".getBytes()).getPath();
        assertFalse(ImageMimeUtils.INSTANCE.isGifFile(text));
        // Content with no recognised header gives null rather than a guess from the .txt name.
        assertNull(ImageMimeUtils.INSTANCE.getMimeTypeFromPath(text));
        assertNull(ImageMimeUtils.INSTANCE.getMimeTypeFromUri(Uri.fromFile(new File(text))));
    }
}
