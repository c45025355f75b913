/*
 * Base RecyclerView adapter that owns the item list and leaves holder creation and binding to
 * subclasses. Every list change it makes notifies the adapter.
 */
package com.valrirex.voicechanger2.base.base_adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items = ArrayList<T>()

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    fun setItems(items: List<T>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T {
        return items[position]
    }

    /**
     * Returns the live list, not a copy, so edits through it go unnotified. After removeAdItems, a
     * reference taken earlier still points at the old list.
     */
    fun getItems(): ArrayList<T> {
        return items
    }

    /**
     * The index is read first because the item is gone afterwards. An absent item gives -1, remove
     * returns false, and nothing is notified.
     */
    fun removeItem(item: T) {
        val index = items.indexOf(item)
        if (items.remove(item)) {
            notifyItemRemoved(index)
        }
    }

    /**
     * Builds a new list without AdItem entries and swaps it in, then redraws everything.
     */
    fun removeAdItems() {
        val items = ArrayList<T>()
        for (item in this.items) {
            if (item !is AdItem) {
                items.add(item)
            }
        }
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
