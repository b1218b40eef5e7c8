/*
 * Binds request-history items into cards for a RecyclerView, styling each card by its place in the
 * list and by its state text. The host sets onClickSelectedRequest and onClickReorder: a row tap
 * passes the item's detailUrl and the reorder button passes its ReorderLink. Rows are drawn as one
 * continuous grouped card, where the first row has rounded top corners and a header and the last
 * has rounded bottom corners and no divider line.
 */
package com.brarizo.sejasa.customerapp.modules.main.history.new_history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseRecyclerAdapter
import com.brarizo.sejasa.customerapp.core.domain.model.history.resp.ReorderLink
import com.brarizo.sejasa.customerapp.core.domain.model.history.resp.RequestHistory
import com.brarizo.sejasa.customerapp.databinding.ItemRequestHistoryBinding

class RequestHistoryAdapter : BaseRecyclerAdapter<RequestHistory>() {
    /**
     * Receives the tapped item's detailUrl string; it is not called when that URL is null.
     */
    var onClickSelectedRequest: ((String) -> Unit)? = null
    var onClickReorder: ((ReorderLink) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_request_history, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) :
        BaseRecyclerAdapter.BaseViewHolder<RequestHistory>(view) {
        private val binding = ItemRequestHistoryBinding.bind(view)

        /**
         * The listener is attached once per holder and looks up the item at click time, so a
         * recycled holder reports its current row. getOrNull returns null for an unbound position
         * such as -1, and the tap is then ignored.
         */
        init {
            itemView.setOnClickListener {
                val id = masterList.getOrNull(bindingAdapterPosition)?.detailUrl
                if (id != null) {
                    onClickSelectedRequest?.invoke(id)
                }
            }
        }

        override fun bind(data: RequestHistory) {
            binding.apply {
                // Branch order matters: with a single item, position 0 is also the last index, so
                // the 0 branch wins and only the top corners are rounded.
                when (position) {
                    0 -> {
                        line.isVisible = true
                        header.isVisible = true
                        cardView.shapeAppearanceModel = ShapeAppearanceModel
                            .builder()
                            .setTopLeftCorner(CornerFamily.ROUNDED, 16f)
                            .setTopRightCorner(CornerFamily.ROUNDED, 16f)
                            .build()
                    }
                    masterList.size - 1 -> {
                        line.isVisible = false
                        header.isVisible = false
                        cardView.shapeAppearanceModel = ShapeAppearanceModel
                            .builder()
                            .setBottomLeftCorner(CornerFamily.ROUNDED, 16f)
                            .setBottomRightCorner(CornerFamily.ROUNDED, 16f)
                            .build()
                    }
                    else -> {
                        line.isVisible = true
                        header.isVisible = false
                        // A default builder yields square corners, undoing any rounding left over
                        // from the holder's previous row.
                        cardView.shapeAppearanceModel = ShapeAppearanceModel
                            .builder()
                            .build()
                    }
                }

                tvCategory.text = data.businessCategory
                tvAppointmentDate.text = data.appointmentDate

                // Visibility is set in both branches because holders are reused; otherwise a
                // reused row would keep the previous item's visibility.
                if (data.price.isNullOrEmpty()) {
                    tvPrice.isVisible = false
                } else {
                    tvPrice.isVisible = true
                    tvPrice.text = data.price
                }

                // State strings are matched exactly, ignoring case, to pick one of four coloured
                // labels. Each branch shows one label and hides the other three, so a reused row
                // never shows two.
                if (!data.state.isNullOrEmpty()) {
                    if (data.state.equals("selesai", ignoreCase = true)) {
                        greenLabel.isVisible = true
                        tvGreenLabel.text = data.state

                        redLabel.isVisible = false
                        yellowLabel.isVisible = false
                        blueLabel.isVisible = false
                    } else if (data.state.equals(
                            "Dibatalkan",
                            ignoreCase = true
                        ) || data.state.equals(
                            "Pembayaran tidak berhasil",
                            ignoreCase = true
                        )
                    ) {
                        redLabel.isVisible = true
                        tvRedLabel.text = data.state

                        // Within the red group the icon differs: "Dibatalkan" gets the cancel icon
                        // and "Pembayaran tidak berhasil" gets the failed-payment icon.
                        if (data.state.equals("Dibatalkan", ignoreCase = true)) {
                            ivRedIcon.setImageResource(R.drawable.ic_req_cancel)
                        } else {
                            ivRedIcon.setImageResource(R.drawable.ic_req_fail_to_pay)
                        }

                        greenLabel.isVisible = false
                        yellowLabel.isVisible = false
                        blueLabel.isVisible = false
                    } else if (data.state.equals(
                            "Menunggu Penawaran",
                            ignoreCase = true
                        ) || data.state.equals(
                            "Mencari Penyedia Jasa",
                            ignoreCase = true
                        ) || data.state.equals(
                            "Belum dibayar",
                            ignoreCase = true
                        )
                    ) {
                        yellowLabel.isVisible = true
                        tvYellowLabel.text = data.state

                        // "Belum dibayar" shares the failed-payment icon with the red group; the
                        // other two yellow states get the waiting icon.
                        if (data.state.equals("Belum dibayar", ignoreCase = true)) {
                            ivYellowIcon.setImageResource(R.drawable.ic_req_fail_to_pay)
                        } else {
                            ivYellowIcon.setImageResource(R.drawable.ic_waiting_sp)
                        }

                        redLabel.isVisible = false
                        greenLabel.isVisible = false
                        blueLabel.isVisible = false
                    } else {
                        // Any non-empty state not matched above, such as an unlisted value, falls
                        // through to the blue label.
                        blueLabel.isVisible = true
                        tvBlueLabel.text = data.state

                        redLabel.isVisible = false
                        yellowLabel.isVisible = false
                        greenLabel.isVisible = false
                    }
                } else {
                    // A null or empty state shows no label at all.
                    greenLabel.isVisible = false
                    redLabel.isVisible = false
                    yellowLabel.isVisible = false
                    blueLabel.isVisible = false
                }

                if (data.partner.isNullOrEmpty()) {
                    partnterLabel.isVisible = false
                } else {
                    partnterLabel.isVisible = true
                    tvPartner.text = data.partner
                }

                // The click listener is replaced on every bind, so the button passes the link of
                // the item currently bound to this holder.
                if (data.reorderLink != null) {
                    btnReorder.isVisible = true
                    btnReorder.setOnClickListener {
                        onClickReorder?.invoke(data.reorderLink!!)
                    }
                } else {
                    btnReorder.isVisible = false
                }
            }
        }
    }
}
