package app.recycler

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter

object AdapterCallbacks {

    @JvmStatic
    fun onViewDetachedFromWindow(
        listener: BaseMultiItemAdapter.OnMultiItemAdapterListener<Any, RecyclerView.ViewHolder>,
        holder: RecyclerView.ViewHolder,
    ) = Unit

    @JvmStatic
    fun onViewAttachedToWindow(
        listener: BaseMultiItemAdapter.OnMultiItemAdapterListener<Any, RecyclerView.ViewHolder>,
        holder: RecyclerView.ViewHolder,
    ) = Unit

    /**
     * Returning false tells RecyclerView not to recycle a view whose recycling failed.
     */
    @JvmStatic
    fun onFailedToRecycleView(
        listener: BaseMultiItemAdapter.OnMultiItemAdapterListener<Any, RecyclerView.ViewHolder>,
        holder: RecyclerView.ViewHolder,
    ): Boolean = false

    @JvmStatic
    fun onViewRecycled(
        listener: BaseMultiItemAdapter.OnMultiItemAdapterListener<Any, RecyclerView.ViewHolder>,
        holder: RecyclerView.ViewHolder,
    ) = Unit

    @JvmStatic
    fun onBindViewHolderPayloads(
        listener: BaseMultiItemAdapter.OnMultiItemAdapterListener<Any, RecyclerView.ViewHolder>,
        holder: RecyclerView.ViewHolder,
        position: Int,
        payload: Any?,
        payloads: List<Any>,
    ) {
        // Only the single payload is passed on; the payloads list is never read.
        listener.onBind(holder, position, payload)
    }

    @JvmStatic
    fun isFullSpan(
        listener: BaseMultiItemAdapter.OnMultiItemAdapterListener<Any, RecyclerView.ViewHolder>,
        viewType: Int,
    ): Boolean = false
}
