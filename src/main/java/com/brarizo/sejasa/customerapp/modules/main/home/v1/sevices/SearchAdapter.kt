/*
 * Shows Category search results as rows that each show the category name, and reports the tapped
 * row's Category to an EventDelegate. setItemList replaces the whole contents and redraws every
 * row, and row taps read from that same internal list by adapter position.
 */
package com.brarizo.sejasa.customerapp.modules.main.home.v1.sevices

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brarizo.sejasa.customerapp.core.domain.model.category.Category
import com.brarizo.sejasa.customerapp.databinding.ItemSearchBinding

import java.lang.ref.WeakReference

class SearchAdapter(delegate: EventDelegate) : RecyclerView.Adapter<SearchAdapter.ViewHolderCategory>() {

    /**
     * Held weakly so the adapter does not keep the delegate alive; once it is collected, taps do
     * nothing.
     */
    private val weakDelegate: WeakReference<EventDelegate> = WeakReference(delegate)

    private val searchItemList: ArrayList<Category> = ArrayList()

    inner class ViewHolderCategory(val binding: ItemSearchBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // NO_POSITION occurs when the row is gone or the data changed before layout, so
                // there is no item to report.
                if (position != RecyclerView.NO_POSITION) {
                    weakDelegate.get()?.onItemClick(searchItemList[position])
                }
            }
        }
    }

    interface EventDelegate {
        fun onItemClick(category: Category)
    }

    override fun onBindViewHolder(holder: ViewHolderCategory, position: Int) {
        val category = searchItemList[position]
        holder.binding.txtServiceName.text = category.name
    }

    fun setItemList(searchItemList: ArrayList<Category>) {
        // Copies into the adapter's own list, so later edits to the caller's list are not seen
        // until setItemList runs again.
        this.searchItemList.clear()
        this.searchItemList.addAll(searchItemList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCategory {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemSearchBinding.inflate(inflater, parent, false)
        return ViewHolderCategory(binding)
    }

    override fun getItemCount(): Int {
        return if (searchItemList.isEmpty()) 0 else searchItemList.size
    }
}
