/*
 * Shows partner categories as cells with an image and a name, and passes taps to an Event
 * delegate. Binding and clicks both read categoryList by position. Because of that, any change to
 * the list needs a matching RecyclerView notify call.
 */
package com.brarizo.sejasa.customerapp.modules.partner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.domain.model.partner.PartnerCategory
import java.lang.ref.WeakReference

class PartnerListingAdapter(
        private val context: Context,
        delegate: Event,
        var categoryList: ArrayList<PartnerCategory>
) : RecyclerView.Adapter<PartnerListingAdapter.ViewHolderCategory>() {

    /**
     * The weak reference keeps the adapter from holding the delegate alive; once the delegate has
     * been collected, taps are ignored.
     */
    internal val weakDelegate = WeakReference(delegate)

    inner class ViewHolderCategory(v: View) : RecyclerView.ViewHolder(v) {
        // Throws at creation if item_services_listing has no view with this id.
        var imgServices: ImageView = v.findViewById<ImageView>(R.id.img_service)!!
        var txtServices: TextView = v.findViewById<TextView>(R.id.title_service)!!

        init {
            v.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val delegate = weakDelegate.get()
                    // The position is read at tap time, so it reflects moved items; NO_POSITION,
                    // which occurs during pending layout changes, is skipped.
                    val position = adapterPosition
                    if (delegate != null && position != RecyclerView.NO_POSITION) {
                        val pos = categoryList[position]
                        delegate.onItemClick(pos)
                    }
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCategory {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_services_listing, parent, false)
        return ViewHolderCategory(v)
    }


    override fun getItemCount(): Int {
        return categoryList.size
    }

    override fun onBindViewHolder(holder: ViewHolderCategory, position: Int) {
        val category = categoryList[position]

        // Glide only loads an image when a URL exists; otherwise the holder's image is cleared.
        // The title is set either way.
        if (category.imageUrl != null) {
            Glide.with(holder.itemView.context)
                .asBitmap()
                .load(category.imageUrl)
                .centerCrop()
                .into(holder.imgServices)
        } else {
            // Clearing cancels any load still running for an item this recycled holder showed
            // earlier, so a late image cannot appear on the wrong category.
            Glide.with(holder.itemView.context).clear(holder.imgServices)
            holder.imgServices.setImageDrawable(null)
        }
        holder.txtServices.text = category.name
    }

    /**
     * Implemented by the host fragment to react to a tapped category.
     */
    interface Event {
        fun onItemClick(category: PartnerCategory)
    }

}
