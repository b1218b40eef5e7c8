/*
 * Binds a list of CategoryGroup items to RecyclerView rows that each show a logo and a name, and
 * reports row taps to an Event listener. Each holder sets its click listener once, when it is
 * created. At click time the listener looks up the item by adapter position, so it always reads
 * the current contents of categoryList. The listener is held only through a WeakReference, so the
 * adapter does not keep it alive.
 */
package com.brarizo.sejasa.customerapp.modules.main.home.v1.sevices

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.domain.model.category.CategoryGroup
import com.brarizo.sejasa.customerapp.databinding.ItemCategoryMenuBinding
import java.lang.ref.WeakReference

class CategoryAdapter(delegate: CategoryAdapter.Event, categoryList: java.util.ArrayList<CategoryGroup>) :
    RecyclerView.Adapter<CategoryAdapter.ViewHolderCategory>() {

    /**
     * Mutable and public. Count, bind and click all read it, so any code that replaces the list
     * must also notify the adapter of the change.
     */
    var categoryList = categoryList

    interface Event {
        fun onItemClick(categoryGroup: CategoryGroup, position: Int)
    }

    /**
     * Once the listener has been garbage collected, get() returns null and taps are silently
     * dropped.
     */
    private val weakDelegate = WeakReference(delegate)

    inner class ViewHolderCategory(val binding: ItemCategoryMenuBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // NO_POSITION occurs while the holder is being removed or its position awaits a
                // layout pass. The tap is then ignored rather than indexing the list with -1.
                if (position != RecyclerView.NO_POSITION) {
                    weakDelegate.get()?.onItemClick(categoryList[position], position)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return if (categoryList == null) 0 else categoryList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCategory {
        val itemCategoryMenuBinding =
            ItemCategoryMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ViewHolderCategory(itemCategoryMenuBinding)
    }

    override fun onBindViewHolder(holder: ViewHolderCategory, position: Int) {
        val category = categoryList[position]
        // Glide is only asked to load when logo is non-null, else the image is cleared. While
        // loading it shows placeholder_image_view, and ic_photo if the load fails.
        if (category.logo != null) {
            val requestOptions = RequestOptions()
                .placeholder(R.drawable.placeholder_image_view)
                .error(R.drawable.ic_photo)
            Glide.with(holder.itemView.context)
                .setDefaultRequestOptions(requestOptions)
                .asBitmap()
                .load(category.logo)
                .into(holder.binding.imgCategory)
        } else {
            // Cancels any load still pending on this recycled view, so a logo requested for an
            // earlier row cannot arrive after the image has been blanked.
            Glide.with(holder.itemView.context).clear(holder.binding.imgCategory)
            holder.binding.imgCategory.setImageDrawable(null)
        }
        holder.binding.txtCategoryNm.text = category.name
    }
}
