/*
 * Shows a list of Category items as cards of fixed width, each with the item's image and name, and
 * reports a tapped item to an Event delegate. The delegate is held through a weak reference, so
 * taps are silently dropped once it has been garbage-collected. Binding reads from serviceList by
 * position, and so does the click handler at tap time.
 */
package com.brarizo.sejasa.customerapp.modules.sevices

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.data.model.category.Category
import java.lang.ref.WeakReference

class TopServicesAdapter(delegate: Event, serviceList:ArrayList<Category>):RecyclerView.Adapter<TopServicesAdapter.ViewHolderService>() {

    /**
     * Held weakly so the adapter does not keep the listener alive; get() returns null after
     * collection and the click is then ignored.
     */
    private val weakDelegate: WeakReference<Event> = WeakReference(delegate)
    var serviceList = serviceList


    override fun getItemCount(): Int = serviceList?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderService {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_services, parent, false)

        // Fixed item width of 200dp, converted to pixels
        val metrics = parent.context.resources.displayMetrics
        // Adding 0.5 before toInt() truncation rounds to the nearest pixel, e.g. density 2.0 gives
        // 400.5 and then 400 px, and density 1.5 gives 300.5 and then 300 px.
        val fpixels = metrics.density * 200 + 0.5f
        itemView.layoutParams.width = fpixels.toInt()
        return ViewHolderService(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolderService, position: Int) {
        val item = serviceList[position]
        val options = RequestOptions().centerCrop()
        if (item.image != null) {
            Glide.with(holder.itemView.context)
                .asBitmap()
                .load(item.image)
                .into(holder.imgCard)
        } else {
            // Recycled holders may still carry an earlier item's pending load or bitmap, so the
            // load is cancelled and the drawable removed for items without an image.
            Glide.with(holder.itemView.context).clear(holder.imgCard)
            holder.imgCard.setImageDrawable(null)
        }

        holder.txtTitleService.text = item.name
    }

    inner class ViewHolderService(view: View):RecyclerView.ViewHolder(view) {
        val imgCard: ImageView = view.findViewById(R.id.img_service)
        var txtTitleService: TextView = view.findViewById(R.id.title_service)
        init {
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val event = weakDelegate.get()
                    // adapterPosition is NO_POSITION while an item is being removed or laid out,
                    // and the guard keeps -1 from being used as a list index.
                    val position = adapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        event?.onItemClick(serviceList[position])
                    }
                }

            })
        }
    }

    /**
     * Implemented by the host to receive the Category whose card was tapped.
     */
    interface Event{
        fun onItemClick(category: Category)
    }
}
