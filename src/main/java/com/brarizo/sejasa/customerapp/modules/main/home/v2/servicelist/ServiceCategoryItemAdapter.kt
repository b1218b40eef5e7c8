/*
 * Shows one grid of service categories, each cell with a category's name and image, and reports a
 * tapped cell's category through onItemClicked. The section adapter fills it with setListData and
 * sets onItemClicked on each bind.
 */
package com.brarizo.sejasa.customerapp.modules.main.home.v2.servicelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseRecyclerAdapter
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetAvailableCategoriesResp
import com.brarizo.sejasa.customerapp.core.utils.loadImage_
import com.brarizo.sejasa.customerapp.databinding.ItemServicesListBinding

class ServiceCategoryItemAdapter  : BaseRecyclerAdapter<GetAvailableCategoriesResp.GroupedCategory.Category>() {

    /**
     * Only one row kind exists, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_services_list, parent, false))
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder<GetAvailableCategoriesResp.GroupedCategory.Category>(itemView) {
        private val binding = ItemServicesListBinding.bind(itemView)

        /**
         * Attached once per holder, the listener looks up the item on each tap, so it follows the
         * holder across rebinds. NO_POSITION means the holder has no current adapter position, and
         * the tap is dropped.
         */
        init {
            binding.root.setOnClickListener {
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClicked?.invoke(masterList[position])
            }
        }

        override fun bind(data: GetAvailableCategoriesResp.GroupedCategory.Category) {
            binding.apply {
                tvName.text = data.name
                ivIcon.loadImage_(data.image.url)
            }
        }

    }
}
