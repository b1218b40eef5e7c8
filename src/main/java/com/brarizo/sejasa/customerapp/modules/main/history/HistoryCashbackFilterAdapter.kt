/*
 * Shows cashback filter headers as checkboxes, and selectedIndex keeps one of them checked at a
 * time. A preset title is matched case-insensitively while binding and then cleared, so later
 * binds don't override the user's choice. Tapping a checkbox records the choice, posts an
 * UpdateFilter on the default EventBus and redraws every row. Tapping the row outside the checkbox
 * goes to the weakly held delegate instead.
 */
package com.brarizo.sejasa.customerapp.modules.main.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brarizo.sejasa.customerapp.core.domain.model.events.UpdateFilter
import com.brarizo.sejasa.customerapp.core.domain.model.history.HistoryCashbackHeader
import com.brarizo.sejasa.customerapp.databinding.ItemFilterBinding
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

class HistoryCashbackFilterAdapter (delegate: Event, var filterList: ArrayList<HistoryCashbackHeader>, var selectedItem :String?) : RecyclerView.Adapter<HistoryCashbackFilterAdapter.ViewHolderService>() {
    inner class ViewHolderService(val binding: ItemFilterBinding): RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    weakDelegate.get()?.onItemClick(filterList[position])
                }
            }
        }
    }

    var adapterType: Int = 0
    var checked = false
    /**
     * -1 means nothing is selected, so no row is checked.
     */
    var selectedIndex: Int = -1
    private val weakDelegate = WeakReference(delegate)
    var item: String? = null
    /**
     * Reads and writes item directly, with no other effect.
     */
    var value: String?
        get() = item
        set(value) {
            item = value
        }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderService{
        return ViewHolderService(ItemFilterBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    override fun getItemCount(): Int {
        return filterList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolderService, position: Int) {
        var item = filterList[position]

        if (filterList != null){
            holder.binding.cbFilter.text = item.title

            // A tap checks this row, records its title and posts an UpdateFilter with its
            // id to the current subscribers.
            holder.binding.cbFilter.setOnClickListener {
                holder.binding.cbFilter.isChecked = true
                // This is the position captured at bind time.
                selectedIndex = position
                value = item.title
                var filterData = UpdateFilter(item.id,false)
                EventBus.getDefault().post(filterData)
                // Every row is rebound so that the row checked before is cleared by the
                // selectedIndex comparison.
                notifyDataSetChanged()
            }

            if (selectedItem !=null){
                if (selectedItem!=""){
                    // For example, a preset of "all" matches a title of "All".
                    if (item.title.equals(selectedItem,true)){
                        selectedIndex = position
                        value = item.title
                        // It is set to an empty string, so the non-empty check skips matching on
                        // later binds.
                        selectedItem = ""
                    }
                }
            }
            // Every bind sets the checked state, so a recycled checkbox never keeps another row's
            // state.
            holder.binding.cbFilter.isChecked = (selectedIndex == position)
        }

    }


    /**
     * Receives the header whose row was tapped.
     */
    interface Event{
        fun onItemClick(header: HistoryCashbackHeader)
    }


}
