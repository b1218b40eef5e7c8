/*
 * Shows a list of Category items as rows that carry only the service name, and passes the tapped
 * Category to an EventDelegate held through a WeakReference. As in CategoryAdapter, each holder
 * gets a fixed click listener that resolves the item by adapterPosition when tapped.
 */
package com.brarizo.sejasa.customerapp.modules.main.home.v1.sevices

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brarizo.sejasa.customerapp.core.domain.model.category.Category
import com.brarizo.sejasa.customerapp.databinding.ItemSearchBinding
import java.lang.ref.WeakReference

class PopularAdapter(delegate: PopularAdapter.EventDelegate, serviceList: java.util.ArrayList<Category>) : RecyclerView.Adapter<PopularAdapter.ViewHolderCategory>() {

    var serviceList = serviceList

    interface EventDelegate {
        fun onItemClick(category: Category)
    }

    private val weakDelegate = WeakReference(delegate)

    inner class ViewHolderCategory(val binding: ItemSearchBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // Only the Category is passed on, with no position, and taps are dropped once
                    // the delegate has been collected.
                    weakDelegate.get()?.onItemClick(serviceList[position])
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCategory {
        val itemSearchBinding =
            ItemSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ViewHolderCategory(itemSearchBinding)
    }

    override fun getItemCount(): Int {
        return if (serviceList == null) 0 else serviceList.size
    }

    override fun onBindViewHolder(holder: ViewHolderCategory, position: Int) {
        val category = serviceList[position]
        holder.binding.txtServiceName.text = category.name

    }
}
