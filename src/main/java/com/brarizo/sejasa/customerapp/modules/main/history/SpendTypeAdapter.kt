/*
 * Shows a list of SpendType items in a RecyclerView, binding each item's badge text into an
 * ItemSpendTypeBinding row. The list comes either from the two-argument constructor or from the
 * public spendType property assigned later. The no-argument constructor leaves the list null and
 * context uninitialised.
 */
package com.brarizo.sejasa.customerapp.modules.main.history

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brarizo.sejasa.customerapp.core.domain.model.history.SpendType
import com.brarizo.sejasa.customerapp.databinding.ItemSpendTypeBinding

class SpendTypeAdapter : RecyclerView.Adapter<SpendTypeAdapter.ViewHolder> {
    lateinit var context: Context
    var spendType: List<SpendType>? = null

    constructor() : super()

    constructor(context: Context, spendType: List<SpendType>) : super() {
        this.context = context
        // If spendType is assigned after the adapter is attached, the owner must call a notify
        // method for the list to redraw.
        this.spendType = spendType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemSpendTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * A null list counts as zero rows, so onBindViewHolder is never called and its non-null
     * assertion is not reached.
     */
    override fun getItemCount() = spendType?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val spend = spendType!![position]
        holder.binding.txtSpendType.text = spend.badge
    }

    inner class ViewHolder(val binding: ItemSpendTypeBinding) : RecyclerView.ViewHolder(binding.root)
}
