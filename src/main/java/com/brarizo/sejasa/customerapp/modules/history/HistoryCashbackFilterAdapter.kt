/*
 * Lists cashback filter headers as checkboxes, with one selection tracked by selectedIndex.
 * Tapping a checkbox stores its index and title, posts a sticky UpdateFilter on the default
 * EventBus and rebinds every row so only that box stays checked. Taps elsewhere on a row go to a
 * weakly held Event delegate.
 */
package com.brarizo.sejasa.customerapp.modules.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.data.model.events.UpdateFilter
import com.brarizo.sejasa.customerapp.data.model.history.HistoryCashbackHeader
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

class HistoryCashbackFilterAdapter(
        delegate: Event,
        var filterList: ArrayList<HistoryCashbackHeader>,
        var selectedItem : String?
) : RecyclerView.Adapter<HistoryCashbackFilterAdapter.ViewHolderService>() {

    var adapterType = 0
    val weakDelegate: WeakReference<Event> = WeakReference(delegate)
    var checked = false
    var item : String? = null
    var value : String?
        get() = item

        set(value) {
            item = value
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderService {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter, parent, false)
        return ViewHolderService(view)
    }

    override fun getItemCount(): Int {
        return filterList.size
    }

    /**
     * -1 means no row is selected, so every checkbox binds unchecked.
     */
    var selectedIndex: Int = -1

    override fun onBindViewHolder(holder: ViewHolderService, position: Int) {
        val position_ = position

        val delivery = filterList[position]

        holder.itemCheck.text = delivery.title
        // Set on every bind because holders are recycled; the lambda captures this bind's position
        // and header.
        holder.itemCheck.setOnClickListener {
            holder.itemCheck.isChecked = true
            selectedIndex = position_
            value = delivery.title
            // Sticky, so a subscriber that registers later still gets the latest filter.
            EventBus.getDefault().postSticky(UpdateFilter(delivery.id, false))
            notifyDataSetChanged()
        }

        // Preselects the entry matching selectedItem once, then clears it
        if (selectedItem != null && selectedItem != "" && delivery.title.equals(selectedItem, ignoreCase = true)){
            selectedIndex = position_
            value = delivery.title
            selectedItem = ""
        }
        // Runs after the preselect check so a match shows as checked in the same bind.
        holder.itemCheck.isChecked = selectedIndex == position_
    }

    inner class ViewHolderService(v: View) : RecyclerView.ViewHolder(v) {

        val itemCheck : CheckBox = v.findViewById<CheckBox>(R.id.cb_filter)!!

        init {
            v.setOnClickListener {
                weakDelegate.get()?.onItemClick(filterList[adapterPosition])
            }
        }
    }

    interface Event {
        fun onItemClick(header: HistoryCashbackHeader)
    }
}
