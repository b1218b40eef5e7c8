/*
 * Shows location search results as a list of names and reports the tapped Location to an
 * EventDelegate. The delegate is held only through a WeakReference, so the adapter does not keep
 * it alive; once it is collected, clicks are ignored. setItemList replaces the whole list and
 * redraws every row.
 */
package com.brarizo.sejasa.customerapp.modules.auth

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brarizo.sejasa.customerapp.core.domain.model.location.Location
import com.brarizo.sejasa.customerapp.databinding.ItemSearchBinding

import java.lang.ref.WeakReference

class LocationAdapter(delegate: EventDelegate) : RecyclerView.Adapter<LocationAdapter.ViewHolderCategory>() {
    private val weakDelegate = WeakReference<EventDelegate>(delegate)
    private val searchItemList: ArrayList<Location> = arrayListOf()

    interface EventDelegate {
        fun onItemClick(location: Location)
    }

    override fun onBindViewHolder(holder: ViewHolderCategory, position: Int) {
        val itemSearch = searchItemList[position]
        holder.binding.txtServiceName.text = itemSearch.name
    }

    fun setItemList(searchItemList: ArrayList<Location>) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // do not change the rows shown.
        this.searchItemList.clear()
        this.searchItemList.addAll(searchItemList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCategory {
        val binding = ItemSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ViewHolderCategory(binding)
    }

    override fun getItemCount(): Int {
        if (searchItemList.isEmpty()) {
            return 0
        }
        return searchItemList.size
    }

    inner class ViewHolderCategory(val binding: ItemSearchBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The position is read at click time rather than at bind time. NO_POSITION, returned
            // while the row is being removed or relaid out, is skipped so searchItemList is never
            // indexed with -1.
            itemView.setOnClickListener {
                val delegate = weakDelegate.get()
                val position = adapterPosition
                if (delegate != null && position != RecyclerView.NO_POSITION) {
                    delegate.onItemClick(searchItemList[position])
                }
            }
        }

    }
}
