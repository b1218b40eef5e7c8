/*
 * Lists Category names in a RecyclerView and reports a tapped row's category to an EventDelegate.
 * setItemList copies the given categories into the adapter's own list and redraws every row. A
 * click looks up the row's current adapter position in that list before calling the delegate.
 */
package com.brarizo.sejasa.customerapp.modules.sevices

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.data.model.category.Category

import java.lang.ref.WeakReference

class SearchAdapter(delegate: EventDelegate) : RecyclerView.Adapter<SearchAdapter.ViewHolderCategory>() {

    /**
     * Weak, so the adapter does not keep the delegate alive; once it is collected, clicks are
     * ignored.
     */
    internal val weakDelegate: WeakReference<EventDelegate> = WeakReference(delegate)
    internal val searchItemList = arrayListOf<Category>()

    /**
     * Copies the elements, so later changes to the caller's list do not reach the adapter until
     * this is called again.
     */
    fun setItemList(searchItemList: ArrayList<Category>) {
        this.searchItemList.clear()
        this.searchItemList.addAll(searchItemList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCategory {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_search, parent, false)
        return ViewHolderCategory(itemView)
    }

    override fun getItemCount(): Int {
        // Both branches give the list size; an empty list gives 0.
        return if (searchItemList.isEmpty()) 0 else searchItemList.size
    }

    override fun onBindViewHolder(holder: ViewHolderCategory, position: Int) {
        with(searchItemList[position]) {
            with(holder) {
                txtService.text = name
            }
        }
    }

    inner class ViewHolderCategory(view: View) : RecyclerView.ViewHolder(view) {
        var txtService: TextView = view.findViewById(R.id.txt_service_name)

        init {
            view.setOnClickListener {
                val position = adapterPosition
                // NO_POSITION means the row is no longer bound to a position, for example while
                // being removed, so the click is dropped.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                weakDelegate.get()?.let { delegate ->
                    val category: Category = searchItemList[position]
                    delegate.onItemClick(category)
                }
            }
        }
    }

    interface EventDelegate {
        fun onItemClick(category: Category)
    }

}
