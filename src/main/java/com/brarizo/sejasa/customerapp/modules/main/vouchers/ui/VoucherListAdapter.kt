/*
 * Renders voucher cards in a RecyclerView and reports taps on a card's apply button to the caller.
 * Each ViewHolder binds one Vouchers item. The item's voucherEnable flag chooses between normal
 * colours with an active button and greyed-out text with a disabled button. The apply listener
 * reads the tapped item from the base adapter's masterList at click time. It then passes that item
 * and its position to onClickSelectedVoucher.
 */
package com.brarizo.sejasa.customerapp.modules.main.vouchers.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseRecyclerAdapter
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.core.utils.setTextOrHide
import com.brarizo.sejasa.customerapp.databinding.ItemVouchersBinding
import com.brarizo.sejasa.customerapp.modules.main.vouchers.model.Vouchers

class VoucherListAdapter : BaseRecyclerAdapter<Vouchers>() {
    /**
     * Assigned by the owner of the adapter. While it is null, taps on the apply button do nothing.
     */
    var onClickSelectedVoucher: ((Vouchers, Int) -> Unit)? = null
    /**
     * Declared inner so the click listener can read the adapter's masterList and
     * onClickSelectedVoucher.
     */
    inner class ViewHolder(itemView: View) : BaseViewHolder<Vouchers>(itemView) {
        private val binding: ItemVouchersBinding = ItemVouchersBinding.bind(itemView)

        init {
            // Registered once per holder, not on every bind. The item is therefore looked up from
            // the current position at click time rather than captured.
            binding.btnApply.setOnClickListener {
                onClickSelectedVoucher?.let{
                    val position = bindingAdapterPosition
                    // The position is NO_POSITION while the item is being removed or the layout is
                    // pending. Returning here keeps masterList from being indexed with -1.
                    if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                    val data = masterList[position]
                    it(data, position)
                }
            }
        }

        override fun bind(data: Vouchers) {
            setEnableVoucher(binding,true)
            // Holders are recycled, so every bind must set the enabled or disabled styling
            // explicitly. Otherwise a card could keep the previous item's state.
            if (data.voucherEnable) {
                setEnableVoucher(binding,true)
            } else {
                setEnableVoucher(binding, false)
            }
            binding.tvTitle.setTextOrHide(data.campaign)
            binding.tvDescUser.setTextOrHide(data.rules)
            binding.tvTime.setTextOrHide(data.expireDate)
            binding.tvPromotionCode.setTextOrHide(data.code)
            // Whether the minimum-order row shows depends on details being non-blank. The amount
            // shown comes from minimumOrder, converted to a string and formatted by
            // Util.formatRupiah.
            if(!data.details.isBlank()){
                binding.tvDescMinOrder.visibility=View.VISIBLE
                binding.textMinOrderPrefix.visibility=View.VISIBLE
                binding.tvDescMinOrder.text = Util.formatRupiah(data.minimumOrder.toString())
            }else{
                binding.tvDescMinOrder.visibility=View.GONE
                binding.textMinOrderPrefix.visibility=View.GONE
            }
        }

        /**
         * Enabled cards use text_voucher for the text, with the code in colorPrimary. Disabled
         * cards use inactive_color_nav for all seven text views and turn off the apply button.
         */
        private fun setEnableVoucher(binding: ItemVouchersBinding, enable: Boolean) {
            if (enable) {
                binding.btnApply.isEnabled = true
                binding.tvTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_voucher))
                binding.tvDescUser.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_voucher))
                binding.tvTime.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_voucher))
                binding.tvPromotionCode.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
                binding.tvDescMinOrder.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_voucher))
                binding.textMinOrderPrefix.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_voucher))
                binding.textCodePrefix.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_voucher))
            } else {
                binding.btnApply.isEnabled = false
                binding.tvTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.inactive_color_nav))
                binding.tvDescUser.setTextColor(ContextCompat.getColor(itemView.context, R.color.inactive_color_nav))
                binding.tvTime.setTextColor(ContextCompat.getColor(itemView.context, R.color.inactive_color_nav))
                binding.tvPromotionCode.setTextColor(ContextCompat.getColor(itemView.context, R.color.inactive_color_nav))
                binding.tvDescMinOrder.setTextColor(ContextCompat.getColor(itemView.context, R.color.inactive_color_nav))
                binding.textMinOrderPrefix.setTextColor(ContextCompat.getColor(itemView.context, R.color.inactive_color_nav))
                binding.textCodePrefix.setTextColor(ContextCompat.getColor(itemView.context, R.color.inactive_color_nav))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView attaches item views itself. Passing
        // parent still supplies the layout parameters.
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_vouchers,
            parent,
            false
        )
        return ViewHolder(itemView)
    }
}
