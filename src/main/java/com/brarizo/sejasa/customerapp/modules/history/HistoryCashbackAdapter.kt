/*
 * Shows cashback history rows, each with title, amount, subtitle, an optional expiry line and a
 * nested flexbox list of spend types. setList replaces the whole list, while append adds rows and
 * also refreshes the old last row, because a row's rounded background depends on its position and
 * the list size. Taps on a row go to a weakly held EventDelegate.
 */
package com.brarizo.sejasa.customerapp.modules.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.data.model.history.HistoryCashback
import java.lang.ref.WeakReference

class HistoryCashbackAdapter(delegate: EventDelegate) : RecyclerView.Adapter<HistoryCashbackAdapter.ViewHolderCategory>() {
    private val contentPadding = 20
    /**
     * Weak so the adapter does not keep the delegate alive; once it is collected, row taps do
     * nothing.
     */
    internal val weakDelegate: WeakReference<EventDelegate> = WeakReference(delegate)
    internal var cashbackList = ArrayList<HistoryCashback>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCategory {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cashback, parent, false)
        return ViewHolderCategory(view)
    }

    override fun getItemCount(): Int {
        return cashbackList.size
    }

    fun setList(list: List<HistoryCashback>) {
        cashbackList.clear()
        cashbackList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Example: with 3 rows, appending 2 gives size 5, then notifies row 2 as changed and 2 rows
     * inserted from index 3.
     */
    fun append(newList: List<HistoryCashback>) {
        val oldSize = cashbackList.size
        cashbackList.addAll(newList)
        // The old last row was drawn with the bottom or single shape and must be rebound to get
        // the middle one; this is skipped when the list was empty.
        if (oldSize > 0) notifyItemChanged(oldSize - 1)
        notifyItemRangeInserted(oldSize, newList.size)
    }

    override fun onBindViewHolder(holder: ViewHolderCategory, position: Int) {
        bindBackground(holder.itemView, position, cashbackList.size)
        val cashback = cashbackList[position]

        holder.txtTitle.text = cashback.title
        holder.txtValue.text = cashback.amount
        holder.txtDesc.text = cashback.subTitle
        // Holders are reused, so the GONE branch is needed to clear a date left by an earlier row.
        if (cashback.expire != null) {
            holder.txtDate.visibility = View.VISIBLE
            holder.txtDate.text = "Berlaku hingga ${cashback.expire}"
        } else {
            holder.txtDate.visibility = View.GONE
        }

        val spendTypes = cashback.spendType
        // A null spend list and an empty one both hide the section.
        if (spendTypes != null) {
            if (spendTypes.isNotEmpty()) {
                holder.layoutSpend.visibility = View.VISIBLE
                // A new layout manager and adapter are made on every bind; the field keeps only
                // the one from the most recent row that had spend types.
                mLayoutManager = FlexboxLayoutManager(holder.itemView.context)
                val spendAdapter = SpendTypeAdapter(holder.itemView.context, spendTypes)
                mLayoutManager.flexDirection = FlexDirection.ROW
                mLayoutManager.justifyContent = JustifyContent.FLEX_START
                holder.rvSpend.layoutManager = mLayoutManager
                holder.rvSpend.adapter = spendAdapter
            } else {
                holder.layoutSpend.visibility = View.GONE
            }
        } else {
            holder.layoutSpend.visibility = View.GONE
        }
    }

    /**
     * Set only in onBindViewHolder, so reading it before any row with spend types is bound throws.
     */
    lateinit var mLayoutManager: FlexboxLayoutManager

    interface EventDelegate {
        fun onItemClick(cashback: HistoryCashback)
    }

    inner class ViewHolderCategory(v: View) : RecyclerView.ViewHolder(v) {
        var txtTitle = v.findViewById<TextView>(R.id.txt_title)
        var txtValue = v.findViewById<TextView>(R.id.txt_value)
        var txtDesc = v.findViewById<TextView>(R.id.txt_desc)
        var txtDate = v.findViewById<TextView>(R.id.txt_date_cashback)
        var layoutSpend = v.findViewById<LinearLayout>(R.id.layout_spend)
        var rvSpend = v.findViewById<RecyclerView>(R.id.rv_spend_type)

        init {
            v.setOnClickListener {
                weakDelegate.get()?.onItemClick(cashbackList[adapterPosition])
            }
        }
    }

    // Picks the rounded-corner background from the item's place in the list
    private fun bindBackground(itemView: View, position: Int, size: Int) {
        // With 3 rows, positions 0, 1 and 2 get top, middle and bottom; a single row gets the
        // top-and-bottom shape, checked first because it is both first and last.
        itemView.background = ContextCompat.getDrawable(itemView.context, when {
            size == 1 -> R.drawable.item_top_bottom
            position == 0 -> R.drawable.item_top
            position == size - 1 -> R.drawable.item_bottom
            else -> R.drawable.item_middle
        })
        // Padding is set again after the background, since a new background drawable can replace
        // the view's padding.
        itemView.setPadding(contentPadding, contentPadding, contentPadding, contentPadding)
    }
}
