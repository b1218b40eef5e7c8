/*
 * Lists reorder requests as fixed-width cards, each showing the category name, the request date
 * and a category avatar loaded with Glide. setList swaps in the whole list and redraws every row.
 * A tap looks up the item by adapter position and passes it to the optional onItemClick callback.
 */
package com.brarizo.sejasa.customerapp.modules.main.home.v1.reorder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetReorderListResp
import com.brarizo.sejasa.customerapp.databinding.ItemReorderBinding

class ReorderListAdapter : RecyclerView.Adapter<ReorderListAdapter.ViewHolder>() {
    /**
     * setList copies entries into this list, so later changes to the caller's list do not reach
     * the adapter.
     */
    private var reorderList: ArrayList<GetReorderListResp.ReorderRequest> = arrayListOf()

    fun setList(list: List<GetReorderListResp.ReorderRequest>) {
        reorderList.clear()
        reorderList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * When null, taps on rows are ignored.
     */
    var onItemClick: ((GetReorderListResp.ReorderRequest) -> Unit)? = null

    inner class ViewHolder(val binding: ItemReorderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                // NO_POSITION appears while a row is being removed or rebound; checking it first
                // avoids indexing the list with -1.
                val position = absoluteAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onItemClick?.invoke(
                        reorderList[position]
                    )
                }
            }
        }

        fun bindWith(reorder: GetReorderListResp.ReorderRequest) {
            binding.txtCategory.text = reorder.categoryName
            binding.txtHistory.text = reorder.dateRequest
            // Glide is started only for a non-empty URL; it shows the placeholder while loading
            // and ic_photo on failure.
            if (!reorder.categoryAvatar.isNullOrEmpty()) {
                val options: RequestOptions = RequestOptions()
                    .placeholder(R.drawable.placeholder_image_view)
                    .error(R.drawable.ic_photo)
                Glide.with(itemView.context).setDefaultRequestOptions(options).asBitmap()
                    .load(reorder.categoryAvatar).into(binding.imgCategory)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemReorderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Converts 230dp to pixels with rounding: at density 2.0, 230 * 2 + 0.5 = 460.5, which
        // truncates to 460 px.
        val scale = parent.context.resources.displayMetrics.density
        val dpAsPixels = (230 * scale + 0.5f)
        // Fixes every card's width, overriding the width from the inflated layout.
        binding.root.layoutParams.width = dpAsPixels.toInt()
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder?.bindWith(reorderList[position])
    }

    override fun getItemCount(): Int {
        return reorderList.size
    }
}
