/*
 * Shows cashback history entries as one grouped card list. Each row's rounded background depends
 * on its place in the list, and a row shows a nested, left-aligned flex list when it has spend
 * types. Data is replaced with setList or extended with append for paging. Row taps go to a
 * delegate held through a WeakReference, so they are dropped once that delegate has been
 * collected.
 */
package com.brarizo.sejasa.customerapp.modules.main.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.domain.model.history.HistoryCashback
import com.brarizo.sejasa.customerapp.databinding.ItemCashbackBinding
import java.lang.ref.WeakReference

class HistoryCashbackAdapter(delegate: EventDelegate) : RecyclerView.Adapter<HistoryCashbackAdapter.ViewHolderCategory>() {
    /**
     * Replaced on every bind of a row that has spend types, so it only refers to the most recently
     * bound row's manager.
     */
    lateinit var mLayoutManager: FlexboxLayoutManager
    private val weakDelegate = WeakReference(delegate)
    inner class ViewHolderCategory(val binding: ItemCashbackBinding): RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                // The position is NO_POSITION while the row is being removed or has not been laid
                // out, and the click is ignored then.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    weakDelegate.get()?.onItemClick(cashbackList[position])
                }
            }
        }
    }

    /**
     * Raw pixels, not dp.
     */
    private val contentPadding = 20
    private var cashbackList: ArrayList<HistoryCashback> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCategory {
        return ViewHolderCategory(ItemCashbackBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    override fun getItemCount(): Int {
        return cashbackList.size ?: 0
    }

    fun setList(list: List<HistoryCashback>){
        cashbackList.clear()
        cashbackList.addAll(list)
        // A full redraw, because every row's background depends on the new size.
        this.notifyDataSetChanged()
    }

    fun append(newList: List<HistoryCashback>){
        if (newList.isEmpty()) return
        // The old last row is notified because its background changes from item_bottom to
        // item_middle once rows follow it.
        val oldSize = cashbackList.size
        cashbackList.addAll(newList)
        // With 3 items and 2 appended, size is 5: row 2 is reported changed and 2 rows inserted at
        // position 3.
        if (oldSize > 0) this.notifyItemChanged(oldSize - 1)
        this.notifyItemRangeInserted(oldSize, newList.size)
    }

    override fun onBindViewHolder(holder: ViewHolderCategory, position: Int) {
        with(holder.itemView){
            // The whole list size is passed in because the background depends on where the row
            // sits.
            bindBackground(this,position,cashbackList.size)
        }
        val item = cashbackList[position]
        holder.binding.txtTitle.text = item.title

        holder.binding.txtValue.text = item.amount
        holder.binding.txtDesc.text = item.subTitle

        // With no expiry the date line is hidden, and the GONE also clears a value left over from
        // a recycled row.
        if (item.expire != null){
            holder.binding.txtDateCashback.visibility = View.VISIBLE
            holder.binding.txtDateCashback.text = "Berlaku hingga ${item.expire}"
        }else{
            holder.binding.txtDateCashback.visibility = View.GONE
        }

        // A null or empty spend type list hides the section.
        if (item.spendType != null){
            if (item.spendType!!.isNotEmpty()){
                holder.binding.layoutSpend.visibility = View.VISIBLE
                // A new layout manager and SpendTypeAdapter are built on every bind, so recycled
                // rows never share a nested adapter.
                mLayoutManager = FlexboxLayoutManager(holder.itemView.context)
                val mAdapter = SpendTypeAdapter(holder.itemView.context,item.spendType ?: emptyList())
                mLayoutManager.flexDirection = FlexDirection.ROW
                mLayoutManager.justifyContent = JustifyContent.FLEX_START
                holder.binding.rvSpendType.layoutManager = mLayoutManager
                holder.binding.rvSpendType.adapter = mAdapter

            }else {
                holder.binding.layoutSpend.visibility = View.GONE
            }
        }else{
            holder.binding.layoutSpend.visibility = View.GONE
        }
    }

    private fun bindBackground(itemView: View, position: Int, size: Int){
        // The single-row check comes first so that one row gets both rounded ends. For a size of
        // 3, rows 0, 1 and 2 get top, middle and bottom.
        val backgroundIds = when{
            size == 1 -> {
                R.drawable.item_top_bottom
            }
            position == 0 -> {
                R.drawable.item_top
            }
            position == size - 1 -> {
                R.drawable.item_bottom
            }
            else -> {
                R.drawable.item_middle
            }
        }

        itemView.background = ContextCompat.getDrawable(itemView.context, backgroundIds)
        // Padding is set after the background so that every row ends up with the same padding on
        // all sides.
        itemView.setPadding(contentPadding, contentPadding, contentPadding, contentPadding)
    }

    /**
     * Implemented by the screen that owns the list and receives the tapped entry.
     */
    interface EventDelegate {
        fun onItemClick(cashback: HistoryCashback)
    }
}
