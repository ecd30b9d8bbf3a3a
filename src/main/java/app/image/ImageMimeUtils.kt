/*
 * Reads an image's MIME type by decoding only its header with BitmapFactory, from a content URI, a
 * file path or a resource id. inJustDecodeBounds keeps decoding from building a bitmap, so only
 * outMimeType and the bounds are filled in. The two gif checks reuse that header read and test the
 * type for "gif". Each call makes its own Options, so no state is shared between calls.
 */
package app.image

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.net.Uri
import com.wangjing.utilslibrary.ApplicationUtils
import com.wangjing.utilslibrary.StringUtils

/**
 * 图片类型判断
 */
object ImageMimeUtils {

    /**
     * 获取图片类型
     */
    fun getMimeTypeFromUri(uri: Uri): String? {
        // If the header can't be decoded, outMimeType stays null, and null is returned.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // use closes the stream once decodeStream returns or throws, before the MIME type is read
        // from options.
        ApplicationUtils.getApplication().contentResolver.openInputStream(uri).use {
            BitmapFactory.decodeStream(
                it,
                null,
                options
            )
        }
        return options.outMimeType
    }

    /**
     * 获取图片类型
     */
    fun getMimeTypeFromPath(path: String): String? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        return options.outMimeType
    }

    fun isGifResource(resources: Resources?, id: Int): Boolean {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(resources, id, options)
        val mimeType = options.outMimeType
        if (!StringUtils.isEmpty(mimeType)) {
            // A case-sensitive substring test: "image/gif" gives true, while a type that is empty
            // or unset gives false through the check above.
            if (mimeType.contains("gif")) {
                return true
            }
        }
        return false
    }

    fun isGifFile(path: String): Boolean {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        val mimeType = options.outMimeType
        if (!StringUtils.isEmpty(mimeType)) {
            if (mimeType.contains("gif")) {
                return true
            }
        }
        return false
    }
}
