/*
 * Exposes one view that may be null, which callers must handle.
 */
package app.view

import android.view.View

/**
 * 获取view
 */
interface ViewSupplier {
    val view: View?
}
