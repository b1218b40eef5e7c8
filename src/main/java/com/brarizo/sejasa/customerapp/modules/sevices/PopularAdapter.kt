/*
 * Shows categories as rows with only their name, and reports the tapped row's category to a
 * listener. The listener is held through a weak reference. Binding only sets the text. Each view
 * holder sets its click handler once. When tapped, that handler looks up the category in the
 * adapter's current list at the holder's position.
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
import java.util.ArrayList

class PopularAdapter(delegate: EventDelegate,
                     var serviceList: ArrayList<Category>) :
        RecyclerView.Adapter<PopularAdapter.ViewHolderCategory>() {
    /**
     * A weak reference lets the listener be collected while the adapter still exists. After that,
     * get() returns null and taps are ignored.
     */
    private val weakDelegate = WeakReference<EventDelegate>(delegate)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCategory {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_search, parent, false)
        return ViewHolderCategory(view)
    }

    override fun getItemCount(): Int = serviceList.size

    override fun onBindViewHolder(holder: ViewHolderCategory, position: Int) {
        val serviceItem = serviceList[position]
        holder.txtService.text = serviceItem.name
    }

    interface EventDelegate {
        fun onItemClick(category: Category)
    }

    inner class ViewHolderCategory(view: View) : RecyclerView.ViewHolder(view) {
        var txtService = view.findViewById<TextView>(R.id.txt_service_name)

        init {
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    weakDelegate.get()?.let {
                        // adapterPosition gives the row's index at tap time, not the index it had
                        // when it was bound.
                        it.onItemClick(serviceList[adapterPosition])
                    }
                }
            })
        }
    }
}
