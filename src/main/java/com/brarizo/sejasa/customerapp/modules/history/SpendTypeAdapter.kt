/*
 * Feeds a RecyclerView with one row per SpendType, showing each entry's badge text. The list and
 * context come from the second constructor or from the public fields later. Each row inflates
 * item_spend_type, and its ViewHolder finds the text view once.
 */
package com.brarizo.sejasa.customerapp.modules.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.data.model.history.SpendType

class SpendTypeAdapter : RecyclerView.Adapter<SpendTypeAdapter.ViewHolder> {
    lateinit var context : Context
    var spendType: List<SpendType?>? = null

    constructor(): super()

    constructor(context: Context, spendType: List<SpendType>) : this() {
        this.context = context
        this.spendType = spendType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpendTypeAdapter.ViewHolder {
        val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_spend_type, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list shows no rows instead of failing, so the no-argument constructor can be used
        // before spendType is assigned.
        if (spendType == null) return 0
        return spendType!!.size
    }

    override fun onBindViewHolder(holder: SpendTypeAdapter.ViewHolder, position: Int) {
        val type = spendType!![position]
        // A null entry clears the badge text of its row.
        if (type != null) {
            holder.txtSpendType.text = type.badge
        } else {
            holder.txtSpendType.text = ""
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txtSpendType = view.findViewById<View>(R.id.txt_spend_type) as TextView
    }
}
