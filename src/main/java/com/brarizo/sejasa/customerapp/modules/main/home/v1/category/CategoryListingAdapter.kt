/*
 * Shows a list of Category items as rows with an image and a title, and reports taps back to a
 * delegate. The delegate is held through a WeakReference, so once it has been collected a click
 * does nothing. serviceList is a public var that is read on every bind and every click, so a new
 * list shows up only when the rows are bound again.
 */
package com.brarizo.sejasa.customerapp.modules.main.home.v1.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brarizo.sejasa.customerapp.core.domain.model.category.Category
import com.brarizo.sejasa.customerapp.databinding.ItemServicesListingBinding
import java.lang.ref.WeakReference

class CategoryListingAdapter(delegate: Event, var serviceList: ArrayList<Category>) :
    RecyclerView.Adapter<CategoryListingAdapter.ViewHolderCategory>() {
    private val weakDelegate: WeakReference<Event> = WeakReference(delegate)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCategory {
        return ViewHolderCategory(
            ItemServicesListingBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return serviceList.size
    }

    override fun onBindViewHolder(holder: ViewHolderCategory, position: Int) {
        val services = serviceList[position]

        // When a category has no image, the pending Glide load is cancelled and the drawable is
        // cleared, so a recycled row does not keep the picture of the item it showed before.
        if (services.image != null) {
            Glide.with(holder.itemView.context).load(services.image).centerCrop()
                .into(holder.binding.imgService)
        } else {
            Glide.with(holder.itemView.context).clear(holder.binding.imgService)
            holder.binding.imgService.setImageDrawable(null)
        }

        holder.binding.titleService.text = services.name
    }


    inner class ViewHolderCategory(val binding: ItemServicesListingBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while the holder is being removed or the data has
                // changed before layout. The check stops the list from being indexed with -1.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    weakDelegate.get()?.onItemClick(this@CategoryListingAdapter.serviceList[position])
                }
            }
        }
    }

    interface Event {
        fun onItemClick(category: Category)
    }
}
