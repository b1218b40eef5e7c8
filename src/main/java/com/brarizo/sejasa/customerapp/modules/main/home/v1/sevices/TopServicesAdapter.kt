/*
 * Shows categories as fixed-width cards with a title and a remotely loaded image, and passes the
 * tapped card's Category to an Event listener. The data is the public serviceList property, which
 * count, bind and click handling all read directly. Callers who change that list must notify the
 * adapter themselves.
 */
package com.brarizo.sejasa.customerapp.modules.main.home.v1.sevices

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.domain.model.category.Category
import com.brarizo.sejasa.customerapp.databinding.ItemServicesBinding

import java.lang.ref.WeakReference

class TopServicesAdapter(delegate: Event, var serviceList: ArrayList<Category>) : RecyclerView.Adapter<TopServicesAdapter.ViewHolderService>() {

    /**
     * Held weakly, so taps after the listener has been collected do nothing.
     */
    private val weakDelegate: WeakReference<Event> = WeakReference(delegate)

    inner class ViewHolderService(val binding: ItemServicesBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    weakDelegate.get()?.onItemClick(serviceList.get(position))
                }
            }
        }
    }

    interface Event{
        fun onItemClick(category: Category)
    }

    override fun getItemCount(): Int {
        return serviceList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderService {
        val inflater = LayoutInflater.from(parent.context)

        val binding = ItemServicesBinding.inflate(inflater, parent, false)
        // 200dp item width converted to pixels
        val scale: Float = parent.context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 1.5 this gives
        // 300.5, truncated to 300. At density 1.3312 it gives 266.74, truncated to 266.
        val dpAsPixels = (200 * scale + 0.5f).toInt()
        // Replaces the width taken from the inflated layout params, so every card gets the same
        // width.
        binding.root.layoutParams.width = dpAsPixels

        return ViewHolderService(binding)
    }

    override fun onBindViewHolder(holder: ViewHolderService, position: Int) {
        val category = serviceList[position]

        val requestOptions = RequestOptions()
                .centerCrop()
        if(category.image != null) {
            // The placeholder shows while the image loads, and the error drawable shows if the
            // load fails.
            val options = RequestOptions()
                    .placeholder(R.drawable.placeholder_image_view)
                    .error(R.drawable.ic_photo)

            Glide.with(holder.itemView.context).setDefaultRequestOptions(options)
                    .asBitmap()
                    .load(category.image)
                    .into(holder.binding.imgService)
        } else {
            // Views are recycled, so any earlier load into this ImageView is cancelled and its
            // image cleared. Otherwise a card without an image could show another category's
            // picture.
            Glide.with(holder.itemView.context).clear(holder.binding.imgService)
            holder.binding.imgService.setImageDrawable(null)
        }
        holder.binding.titleService.text = category.name
    }
}
