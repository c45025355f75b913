/*
 * Renders a list of SurroundCompress entries, each with two volume seek bars, a name, an icon and
 * an animated equalizer, and reports taps, save presses and volume moves through the three
 * callbacks. Row taps, save presses and syncSelection all go through setSelected, which moves the
 * one selected index and redraws the old and new rows. bind then sets the highlight, the expand
 * panel and the animation by comparing that index with the row's own position. Row 0 never shows
 * the save area or the expand panel.
 */
package com.valrirex.voicechanger2.UI.ambient_sound

import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valrirex.voicechanger.R
import com.valrirex.voicechanger2.databinding.AmbientSoundItemBinding

class SurroundAdapter(
    private val data: ArrayList<SurroundCompress>,
    private val onClickListener: (SurroundCompress) -> Unit,
    private val onSaveListener: (SurroundCompress) -> Unit,
    private val onVolumeChanged: (SurroundCompress) -> Unit,
) : RecyclerView.Adapter<SurroundAdapter.ViewHolder>() {
    /**
     * Adapter position of the highlighted row, not an id. It starts at 0, so the first item is
     * selected before any tap.
     */
    private var selectedPosition = 0

    // Selects the item whose id matches the given one, if it is in the list
    fun syncSelection(surroundCompress: SurroundCompress) {
        // Matching is by id. When nothing matches, nothing changes and no callback fires. A match
        // goes through setSelected with isSave false, so onClickListener is called with the passed
        // object, as if the row had been tapped.
        data.firstOrNull { it.id == surroundCompress.id }?.let {
            val position = data.indexOf(it)
            setSelected(selectedPosition, position, surroundCompress, false)
            return
        }
    }


    inner class ViewHolder(private val binding: AmbientSoundItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The listeners created once in init read this at event time, so they act on whichever
         * item was last bound to this recycled holder.
         */
        lateinit var surroundCompress: SurroundCompress

        init {
            binding.root.setOnClickListener {
                setSelected(selectedPosition, adapterPosition, surroundCompress, false)
            }

            binding.btnSave.setOnClickListener {
                setSelected(selectedPosition, adapterPosition, surroundCompress, true)
            }
            binding.seekTrackVolume.setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // bind also lands here when it sets progress in code. fromUser is then false,
                    // so the model keeps its value, but the label is redrawn and onVolumeChanged
                    // still fires.
                    if (fromUser) surroundCompress.studioTrackVolume = progress
                    binding.tvTrackVolume.text = surroundCompress.studioTrackVolume.toString()
                    onVolumeChanged(surroundCompress)
                }

                override fun onStartTrackingTouch(seek: SeekBar) {}
                override fun onStopTrackingTouch(seek: SeekBar) {}
            })
            binding.seekSoundVolume.setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) surroundCompress.surroundVolume = progress
                    binding.tvSoundVolume.text = surroundCompress.surroundVolume.toString()
                    onVolumeChanged(surroundCompress)
                }

                override fun onStartTrackingTouch(seek: SeekBar) {}
                override fun onStopTrackingTouch(seek: SeekBar) {}
            })
        }

        fun bind(surround: SurroundCompress) {
            try {
                // Assigned first because setting the seek bar progress below can call the init
                // listeners, which read surroundCompress.
                surroundCompress = surround
                binding.seekTrackVolume.progress = surround.studioTrackVolume
                binding.seekSoundVolume.progress = surround.surroundVolume
                binding.tvTrackVolume.text = surround.studioTrackVolume.toString()
                binding.tvSoundVolume.text = surround.surroundVolume.toString()
                binding.tvName.text = itemView.context.getString(surround.surround.nameRes)
                binding.ivIconSound.setImageResource(surround.surround.imageRes)
                binding.tvExpandTrack.text = surround.studioTrack.title
                binding.tvExpandSound.text = itemView.context.getString(surround.surround.nameRes)
                // The first row hides its save area, so only a row tap or syncSelection can select
                // it.
                if (adapterPosition == 0) {
                    binding.layoutSave.visibility = View.GONE
                } else {
                    binding.layoutSave.visibility = View.VISIBLE
                }
                val avd = ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_equalizer_anim
                ) as AnimationDrawable?
                binding.ivWave.setImageDrawable(avd)
                if (selectedPosition == adapterPosition) {
                    binding.ivWave.visibility = View.VISIBLE
                    binding.ivSaveSelected.visibility = View.VISIBLE
                    binding.ivSaveNormal.visibility = View.GONE
                    binding.tvName.setTextColor(Color.WHITE)
                    binding.tvSave.setTextColor(Color.WHITE)
                    // When row 0 is the selected row it is highlighted, but its expand panel with
                    // the track and sound names stays hidden.
                    if (selectedPosition == 0) {
                        binding.layoutExpand.visibility = View.GONE
                    } else {
                        binding.layoutExpand.visibility = View.VISIBLE
                    }

                    avd?.start()
                } else {
                    binding.layoutExpand.visibility = View.GONE
                    binding.tvName.setTextColor(Color.BLACK)
                    binding.tvSave.setTextColor(Color.BLACK)
                    binding.ivWave.visibility = View.GONE
                    binding.ivSaveSelected.visibility = View.GONE
                    binding.ivSaveNormal.visibility = View.VISIBLE
                    avd?.stop()
                }
                itemView.setSelected(selectedPosition == adapterPosition)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The old row is notified, then the index moves, then the new row is notified; both rebinds
     * run later and read the new index. Example: with 0 selected, tapping row 3 redraws row 0
     * plain and row 3 highlighted. isSave only picks the callback, so a save press also moves the
     * selection.
     */
    fun setSelected(
        from: Int,
        to: Int,
        surroundCompress: SurroundCompress,
        isSave: Boolean
    ) {
        notifyItemChanged(from)
        selectedPosition = to
        notifyItemChanged(to)
        if (isSave) {
            onSaveListener(surroundCompress)
        } else {
            onClickListener(surroundCompress)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AmbientSoundItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }


    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position])
    }

}
