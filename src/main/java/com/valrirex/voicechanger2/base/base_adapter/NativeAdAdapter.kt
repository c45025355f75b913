/*
 * Mixes AdItem slots into a list of content items. Slots get view type 0 and the normal native
 * template; every other item gets type 1 and goes to the subclass hooks. setNativeAds spreads ads
 * over the slots, and a slot still empty when bound takes one from NativeAdManager.
 */
package com.valrirex.voicechanger2.base.base_adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import com.valrirex.voicechanger2.ads.native2.NativeAdManager
import com.valrirex.voicechanger2.databinding.ItemNormalNativeAdBinding

abstract class NativeAdAdapter : BaseAdapter<AdapterItem>() {

    companion object

    private fun clearAdItems() {
        // Walks backwards so each removal leaves the positions still to be visited unshifted.
        for (i in getItems().size - 1 downTo 0) {
            val item: AdapterItem = getItem(i)
            if (item is AdItem) {
                removeItem(item)
            }
        }
    }

    fun hasAdItems(): Boolean {
        return getItems().filterIsInstance<AdItem>().isNotEmpty()
    }

    /**
     * An empty list removes every slot, and one ad goes into every slot, replacing any held. With
     * several ads, each fills the first empty slot. Slots [x, empty, empty] with ads [a, b, c] end
     * as [x, a, b], and c goes unused.
     */
    fun setNativeAds(nativeAds: List<NativeAd>) {
        if (nativeAds.isEmpty()) {
            clearAdItems()
            return
        }

        if (nativeAds.size == 1) {
            for (item in getItems()) {
                if (item is AdItem) {
                    item.nativeAd = nativeAds[0]
                    notifyItemChanged(getItems().indexOf(item))
                }
            }
        } else {
            for (ad in nativeAds) {
                for (item in getItems()) {
                    if (item is AdItem && item.nativeAd == null) {
                        item.nativeAd = ad
                        notifyItemChanged(getItems().indexOf(item))
                        break
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) is AdItem) 0 else 1
    }

    /**
     * View types other than 0 and 1 are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == 1) {
            bindItemViewHolder(holder, position)
        } else if (holder.itemViewType == 0) {
            val holder = holder as AdViewHolder
            holder.bindAd(getItem(position) as AdItem)
        }
    }

    /**
     * The ad layout is inflated with attachToRoot false, as RecyclerView adds the item view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        var holder: RecyclerView.ViewHolder

        if (viewType == 0) {
            val binding = ItemNormalNativeAdBinding.inflate(LayoutInflater.from(context), parent, false)
            holder = AdViewHolder(binding)
        } else {
            holder = createItemViewHolder(parent, viewType)
        }

        return holder
    }


    inner class AdViewHolder(private val binding: ItemNormalNativeAdBinding) : BaseViewHolder<AdItem>(binding) {
        /**
         * The taken ad is stored in the item, so rebinding shows the same ad instead of taking
         * another. With the pool empty the item stays null and the template is left unbound.
         */
        fun bindAd(data: AdItem) {
            if (data.nativeAd == null) {
                data.nativeAd = NativeAdManager.instance.takeNativeAd()
            }

            data.nativeAd?.let { binding.normalNativeTemplate.bindNativeAd(it) }
        }

    }
}
