/*
 * Holds the view binding for one RecyclerView row, uses the binding's root as the row view and
 * exposes the binding for bindItem.
 */
package com.norderel.addmusictovideo.base

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BindingViewHolder<T, V : ViewBinding>(private val binding: V) : RecyclerView.ViewHolder(
    binding.root,
) {
    private val context: Context = binding.root.context

    fun getBinding(): V {
        return binding
    }
}
