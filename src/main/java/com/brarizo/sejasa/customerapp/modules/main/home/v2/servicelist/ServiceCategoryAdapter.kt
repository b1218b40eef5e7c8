/*
 * Builds a sectioned list of service categories: row 0 is a city-chooser header, String rows
 * become section titles and List rows become nested five-column category grids. getItemViewType
 * picks each row's kind from its masterList element, and onCreateViewHolder and onBindViewHolder
 * dispatch on that kind. The chosen city lives in the adapter and is read at bind and click time,
 * and category taps from every nested grid reach this adapter's onItemClicked.
 */
package com.brarizo.sejasa.customerapp.modules.main.home.v2.servicelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseRecyclerAdapter
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetAvailableCategoriesResp
import com.brarizo.sejasa.customerapp.databinding.ItemServicesCategoryBinding
import com.brarizo.sejasa.customerapp.databinding.ItemServicesCategoryHeaderBinding
import com.brarizo.sejasa.customerapp.databinding.ItemServicesCategoryHeaderChooseCityBinding

class ServiceCategoryAdapter  : BaseRecyclerAdapter<Any>() {

    companion object {
        private const val ITEM_VIEW_TITLE = 0
        private const val ITEM_VIEW_HEADER = 1
        private const val ITEM_VIEW_CONTENT = 2

    }

    /**
     * Default city shown in the header until setSelectedCity replaces it.
     */
    private var selectedCity = "Jabodetabek"

    /**
     * Only row 0 shows the city, so only that row is marked changed; its rebind through
     * onBindViewHolder reads the new value.
     */
    fun setSelectedCity(selected: String) {
        selectedCity  = selected
        this.notifyItemChanged(0)
    }

    /**
     * Receives the adapter's current city when the header's change button is tapped; nothing
     * happens while null.
     */
    var onClickChangeCity : ((String) -> Unit)? = null
    override fun getItemViewType(position: Int): Int {
        // The first row is always the city chooser header
        return if (position == 0) {
            ITEM_VIEW_HEADER
        } else {
            // Later rows are typed by their element: a masterList of ["Popular", "Cleaning",
            // listOf(a, b)] gives HEADER, TITLE, CONTENT. Any other element type throws.
            when (masterList[position]) {
                is String -> ITEM_VIEW_TITLE
                is List<*> -> ITEM_VIEW_CONTENT
                else -> throw IllegalArgumentException("Undefined view type")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TITLE -> TitleViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_services_category_header, parent, false
                )
            )
            ITEM_VIEW_HEADER -> HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_services_category_header_choose_city,
                    parent,
                    false
                ), selectedCity
            )
            ITEM_VIEW_CONTENT -> ContentViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_services_category, parent, false
                )
            )
            else -> throw IllegalArgumentException("Undefined view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder.itemViewType) {
            ITEM_VIEW_TITLE -> (holder as TitleViewHolder).bind(masterList[position] as String)
            // Row 0 still needs a String element in masterList, shown as the header title; the
            // city comes from the adapter field.
            ITEM_VIEW_HEADER -> (holder as HeaderViewHolder).bindWithSelectedCities(masterList[position] as String, selectedCity)
            ITEM_VIEW_CONTENT -> (holder as ContentViewHolder).bind(masterList[position] as List<GetAvailableCategoriesResp.GroupedCategory.Category>)
            else -> throw IllegalArgumentException("Undefined view type")
        }
    }

    inner class TitleViewHolder(itemView: View) : BaseViewHolder<String>(itemView) {
        private val binding = ItemServicesCategoryHeaderBinding.bind(itemView)

        override fun bind(data: String) {
            binding.apply {
                tvTitle.text = data
            }
        }
    }

    inner class HeaderViewHolder(itemView: View, val selectedCity: String) : BaseViewHolder<String>(itemView) {
        private val binding = ItemServicesCategoryHeaderChooseCityBinding.bind(itemView)
        init {
            // Reads the adapter's field at tap time, so a city set after this holder was created
            // is the one reported.
            binding.btnChange.setOnClickListener { onClickChangeCity?.invoke(this@ServiceCategoryAdapter.selectedCity) }
        }

        override fun bind(data: String) {

        }

        fun bindWithSelectedCities(data: String, selectedCities: String) {
            binding.apply {
                tvTitle.text = data
                tvLocation.text = selectedCities
            }
        }
    }

    inner class ContentViewHolder(itemView: View) : BaseViewHolder<List<GetAvailableCategoriesResp.GroupedCategory.Category>>(itemView) {
        private val binding = ItemServicesCategoryBinding.bind(itemView)

        override fun bind(data: List<GetAvailableCategoriesResp.GroupedCategory.Category>) {
            // A fresh inner adapter on each bind keeps a recycled holder from showing the previous
            // row's categories.
            val categoriesAdapter = ServiceCategoryItemAdapter()
            categoriesAdapter.setListData(data)
            binding.rvServices.apply {
                adapter = categoriesAdapter
                // Five columns: 12 categories lay out as rows of 5, 5 and 2.
                layoutManager = GridLayoutManager(itemView.context, 5)
            }
            // The handler is looked up on the outer adapter at tap time, so one listener set there
            // serves every section.
            categoriesAdapter.onItemClicked = {
                this@ServiceCategoryAdapter.onItemClicked?.invoke(it)
            }
        }

    }
}
