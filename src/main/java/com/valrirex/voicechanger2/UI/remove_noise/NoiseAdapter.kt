/*
 * Shows a fixed list of seven noise-strength options and keeps track of one selected row. A
 * selection can come from a row click or from selectItem. Either way it stores the index, reports
 * that row's NoiseStrength through onItemSelected, and rebinds every row with notifyDataSetChanged
 * so the old and new rows swap between normal and activated views. The list is built once and
 * passed to the base adapter in init, so indexes into items match adapter positions.
 */
package com.valrirex.voicechanger2.UI.remove_noise

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valrirex.voicechanger.R
import com.valrirex.voicechanger2.databinding.ItemNoiseBinding
import com.norderel.addmusictovideo.base.BaseBindingAdapter

@SuppressLint("NotifyDataSetChanged")
class NoiseAdapter(private val onItemSelected: (NoiseStrength) -> Unit) :
    BaseBindingAdapter<Noise, ItemNoiseBinding>() {
    /**
     * Index 0 (ORIGINAL) starts out selected. The callback does not fire for it until selectItem
     * is called or a row is clicked.
     */
    private var selectedIndex = 0
    private val items = arrayListOf(
        Noise(
            R.drawable.ic_new_original, R.string.original, NoiseStrength.ORIGINAL, false
        ),
        Noise(
            R.drawable.ic_new_standard, R.string.standard, NoiseStrength.STANDARD, true
        ),
        Noise(
            R.drawable.ic_new_very_light, R.string.very_light, NoiseStrength.VERY_LIGHT, false
        ),
        Noise(
            R.drawable.ic_new_light, R.string.light, NoiseStrength.LIGHT, false
        ),
        Noise(
            R.drawable.ic_new_strong, R.string.strong, NoiseStrength.STRONG, false
        ),
        Noise(
            R.drawable.ic_new_super_strong, R.string.supper_strong, NoiseStrength.SUPPER_STRONG, false
        ),
        Noise(
            R.drawable.ic_new_custom, R.string.custom_filter, NoiseStrength.CUSTOM, false
        ),
    )

    init {
        setDataList(items)
    }

    /**
     * Called with no argument, it reports the current type again. An index outside 0..6 throws
     * from items[index] before any state is redrawn.
     */
    fun selectItem(index: Int = selectedIndex) {
        selectedIndex = index
        onItemSelected(items[index].type)
        notifyDataSetChanged()
    }

    override fun createBinding(parent: ViewGroup, viewType: Int) =
        ItemNoiseBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun bindItem(
        binding: ItemNoiseBinding, data: Noise, position: Int, context: Context
    ) {
        binding.noiseImage.setImageResource(data.iconSource)
        binding.noiseName.text = context.getString(data.nameSource)
        binding.noiseImageActivate.setImageResource(data.iconSource)
        binding.noiseNameActivate.text = context.getString(data.nameSource)
        // The root's selected state follows the same check as the visibility swap below, so
        // background selectors match the shown views.
        binding.root.isSelected = selectedIndex == position
        // Each row has a normal and an activated icon/name pair, both filled with the same
        // resources. Only one pair is visible at a time.
        if (selectedIndex == position) {
            binding.noiseName.visibility = View.GONE
            binding.noiseNameActivate.visibility = View.VISIBLE
            binding.noiseImage.visibility = View.GONE
            binding.noiseImageActivate.visibility = View.VISIBLE
        } else {
            binding.noiseName.visibility = View.VISIBLE
            binding.noiseNameActivate.visibility = View.GONE
            binding.noiseImage.visibility = View.VISIBLE
            binding.noiseImageActivate.visibility = View.GONE
        }

        if (data.isRecommend) binding.recommendImage.visibility = View.VISIBLE
        else binding.recommendImage.visibility = View.GONE
        binding.root.setOnClickListener {
            // A CUSTOM click fires even when that row is already selected, so the custom dialog
            // can be reopened. Any other row ignores a repeated click on itself.
            if (data.type == NoiseStrength.CUSTOM) {
                selectedIndex = position
                onItemSelected(data.type)
                notifyDataSetChanged()
            } else if (selectedIndex != position) {
                selectedIndex = position
                onItemSelected(data.type)
                notifyDataSetChanged()
            }
        }
    }
}
