/*
 * Shows a list of Location items by name in a RecyclerView and reports row taps to a delegate.
 * setItemList copies the caller's list into the adapter's own list and redraws every row. Binding
 * and tap handling both read that internal copy by position. The delegate is held only weakly, so
 * taps are ignored once it has been garbage collected.
 */
package com.brarizo.sejasa.customerapp.modules.auth.newauth

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.data.model.location.Location
import java.lang.ref.WeakReference

class LocationAdapter(delegate: EventDelegate) : RecyclerView.Adapter<LocationAdapter.ViewHolderCategory>() {
    private val weakDelegate: WeakReference<EventDelegate> = WeakReference(delegate)
    private val searchItemList: ArrayList<Location> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCategory {
        return ViewHolderCategory(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_search, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolderCategory, position: Int) {
        val item = searchItemList[position]
        holder.txtLocation.text = item.name
    }

    override fun getItemCount(): Int {

        return if (searchItemList.isEmpty()) {
            0
        } else {
            searchItemList.size
        }
    }

    fun setItemList(searchItemList: ArrayList<Location>) {
        // Clearing first makes this a full replacement. Later changes to the caller's list do not
        // reach the adapter until the next call.
        this.searchItemList.clear()
        this.searchItemList.addAll(searchItemList)
        // The whole list may change, so every row is redrawn rather than reporting per-item
        // changes.
        notifyDataSetChanged()
    }

    inner class ViewHolderCategory(view: View) : RecyclerView.ViewHolder(view) {

        var txtLocation: TextView = view.findViewById(R.id.txt_service_name)

        init {

            view.setOnClickListener {
                val delegate = weakDelegate.get() ?: return@setOnClickListener
                val position = adapterPosition
                // NO_POSITION occurs while the row is detached or a layout update is pending.
                // Indexing the list with -1 would throw.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                delegate.onItemClick(searchItemList[position])
            }
        }
    }

    interface EventDelegate {

        fun onItemClick(location: Location)
    }
}
