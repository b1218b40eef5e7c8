/*
 * Binds a list of Category items to rows that show a name and an optional image, loaded with
 * Glide. Row taps go to an Event delegate that is held only weakly, so the adapter does not keep
 * the listener alive. If the delegate has been collected, the tap is ignored.
 */
package com.brarizo.sejasa.customerapp.modules.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.data.model.category.Category

import java.lang.ref.WeakReference

class CategoryListingAdapter(delegate: Event, var serviceList: ArrayList<Category>):
    RecyclerView.Adapter<CategoryListingAdapter.ViewHolderCategory>(){

    private val weakDelegate: WeakReference<Event> = WeakReference(delegate)

    interface Event{
        fun onItemClick(category: Category)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCategory {
        return ViewHolderCategory(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_services_listing, parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return serviceList.size
    }


    override fun onBindViewHolder(holder: ViewHolderCategory, position: Int) {
        val services = serviceList[position]

        // With no image URL, no Glide load is made and the row shows only the name.
        if (services.image != null) {
            Glide.with(holder.itemView.context)
                .load(services.image)
                .centerCrop()
                .into(holder.imgServices)
        }
        holder.txtServices.text = services.name

    }



    inner class ViewHolderCategory(view: View) : RecyclerView.ViewHolder(view) {
        var imgServices = view.findViewById<ImageView>(R.id.img_service)
        var txtServices = view.findViewById<TextView>(R.id.title_service)

        init {
            view.setOnClickListener (View.OnClickListener {
                // adapterPosition is read at click time, so the tap reports the item the row shows
                // right now, not the one it was first created for.
                weakDelegate.get()?.onItemClick(serviceList[adapterPosition])
            })
        }
    }


}
