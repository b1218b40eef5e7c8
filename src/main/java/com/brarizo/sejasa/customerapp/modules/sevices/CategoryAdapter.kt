/*
 * Shows category groups as rows, each with a logo image and a name, and passes row taps to a
 * listener. The listener is held only through a weak reference. Taps made after the listener is
 * collected are dropped. Each view holder sets its click handler once. That handler reads the
 * adapter's current list at the tapped position.
 */
package com.brarizo.sejasa.customerapp.modules.sevices

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.data.model.category.CategoryGroup

import java.lang.ref.WeakReference
import java.util.ArrayList

class CategoryAdapter(delegate: Event, var categoryList: ArrayList<CategoryGroup>) :
    RecyclerView.Adapter<CategoryAdapter.ViewHolderCategory>() {
    /**
     * A weak reference does not keep the listener alive. Once the listener is collected, get()
     * returns null and clicks do nothing.
     */
    private val weakDelegate = WeakReference<Event>(delegate)

    override fun getItemCount(): Int = categoryList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCategory {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_category_menu, parent, false)
        return ViewHolderCategory(view)
    }

    override fun onBindViewHolder(holder: ViewHolderCategory, position: Int) {
        val categoryGroup = categoryList[position]

        // With a null logo no load is started, and the image view is cleared.
        categoryGroup.logo?.let {
            Glide.with(holder.itemView.context)
                    .asBitmap()
                    .load(it)
                    .into(holder.imgCategory)
        } ?: run {
            // Clearing cancels any load still pending from the row's previous binding. Without it,
            // a recycled row could later show another group's logo.
            Glide.with(holder.itemView.context).clear(holder.imgCategory)
            holder.imgCategory.setImageDrawable(null)
        }

        holder.txtCategoryNm.text = categoryGroup.name
    }

    interface Event {
        fun onItemClick(categoryGroup: CategoryGroup, position: Int)
    }

    inner class ViewHolderCategory(view: View) : RecyclerView.ViewHolder(view) {
        var imgCategory = view.findViewById<ImageView>(R.id.img_category)
        var txtCategoryNm = view.findViewById<TextView>(R.id.txt_category_nm)

        /**
         * The click listener is attached once, when the holder is created, not on each bind.
         */
        init {
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    weakDelegate.get()?.let {
                        // The position is read at tap time because the holder may have been
                        // rebound, or the list changed, since creation. NO_POSITION skips the
                        // callback.
                        val position = adapterPosition
                        if (position != RecyclerView.NO_POSITION) {
                            it.onItemClick(categoryList[position], position)
                        }
                    }
                }
            })
        }
    }
}
