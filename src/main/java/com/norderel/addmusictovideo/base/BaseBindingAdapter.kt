/*
 * Generic RecyclerView adapter that keeps its own list of items. It leaves view creation to
 * subclasses through createBinding and item binding through bindItem. Each created binding is
 * wrapped in a BindingViewHolder, and the list size decides the item count.
 */
package com.norderel.addmusictovideo.base

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseBindingAdapter<T, V : ViewBinding>(
    private var mDataList: MutableList<T> = arrayListOf(),
    private var itemListener: ItemListener<T>? = null,
) : RecyclerView.Adapter<BindingViewHolder<T, V>>() {
    abstract fun createBinding(
        parent: ViewGroup,
        viewType: Int,
    ): V

    open fun setDataList(
        dataList: List<T>,
    ) {
        // Copies the input first, so passing this adapter's own list back in is not emptied by the
        // clear below.
        val data = arrayListOf<T>().apply {
            addAll(dataList)
        }

        this.mDataList.clear()
        this.mDataList.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    abstract fun bindItem(
        binding: V,
        item: T,
        position: Int,
        context: Context,
    )

    override fun onBindViewHolder(
        holder: BindingViewHolder<T, V>,
        position: Int,
    ) {
        // Hands the subclass the item at the bound position together with the context of the row's
        // root view.
        bindItem(holder.getBinding(), mDataList[position], position, holder.getBinding().root.context)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BindingViewHolder<T, V> {
        return BindingViewHolder(createBinding(parent, viewType))
    }

    interface ItemListener<T>
}
