package com.brarizo.sejasa.customerapp.core.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the rows in masterList. Subclasses create their holders in onCreateViewHolder; every holder
 * extends BaseViewHolder, which onBindViewHolder binds with the row at its position.
 */
abstract class BaseRecyclerAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    protected val masterList = ArrayList<T>()

    var onItemClicked: ((T) -> Unit)? = null

    // The JVM name differs from the onItemClicked setter, which has the same signature.
    @JvmName("setOnItemClickedListener")
    fun setOnItemClicked(listener: (T) -> Unit) {
        onItemClicked = listener
    }

    /**
     * Replaces all rows.
     */
    fun setListData(newListData: List<T>) {
        masterList.clear()
        masterList.addAll(newListData)
        notifyDataSetChanged()
    }

    /**
     * Appends a page of rows; a null page adds nothing.
     */
    fun loadMoreData(newListData: List<T>?) {
        if (newListData.isNullOrEmpty()) return
        val start = masterList.size
        masterList.addAll(newListData)
        notifyItemRangeInserted(start, newListData.size)
    }

    override fun getItemCount(): Int = masterList.size

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<T>).bind(masterList[position])
    }

    abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(data: T)
    }
}
