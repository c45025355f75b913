/*
 * ViewHolder base built from a ViewBinding, with the binding's root as item view.
 */
package com.valrirex.voicechanger2.base.base_adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseViewHolder<T>(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
