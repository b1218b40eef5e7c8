/*
 * Rows are inflated from simple_list_item and filled through SimpleListItemBinding. Each holder
 * sets its click listener once, in init, and looks up its data in masterList by adapterPosition at
 * tap time, so the reported environment follows the row's current position.
 */
package com.brarizo.sejasa.customerapp.modules.devmode

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseRecyclerAdapter
import com.brarizo.sejasa.customerapp.core.domain.model.EnvironmentModel
import com.brarizo.sejasa.customerapp.databinding.SimpleListItemBinding

/**
 * One row per environment (PointingTo), showing its name; a tap reports the environment to
 * onItemClicked.
 */
class EnvironmentListAdapter : BaseRecyclerAdapter<EnvironmentModel>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.simple_list_item,
                parent, false
            )
        )
    }

    inner class ViewHolder(view: View) : BaseRecyclerAdapter.BaseViewHolder<EnvironmentModel>(view) {

        private val binding = SimpleListItemBinding.bind(view)

        init {
            binding.root.setOnClickListener {
                // A holder that is being removed has NO_POSITION (-1), which would index
                // masterList out of bounds, so such taps are dropped.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClicked?.invoke(masterList[adapterPosition])
                }
            }
        }

        override fun bind(data: EnvironmentModel) {
            binding.name.text = data.name
        }
    }
}
