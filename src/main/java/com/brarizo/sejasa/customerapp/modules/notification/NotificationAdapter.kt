package com.brarizo.sejasa.customerapp.modules.notification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.domain.model.notif.Notification
import com.brarizo.sejasa.customerapp.databinding.ItemNotificationBinding
import java.lang.ref.WeakReference

/**
 * Holds the delegate weakly so the adapter never keeps it alive; once it is collected, item clicks
 * are dropped.
 */
class NotificationAdapter(delegate: EventDelegate) : RecyclerView.Adapter<NotificationAdapter.ViewHolderCategory>() {
    private val weakDelegate: WeakReference<EventDelegate> = WeakReference(delegate)
    private var notificationList: ArrayList<Notification> = arrayListOf()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCategory {
        val binding = ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolderCategory(binding)
    }

    override fun getItemCount(): Int = notificationList.size

    /**
     * Replaces the whole list, so every visible row is rebound.
     */
    fun setList(list: List<Notification>) {
        notificationList.clear()
        notificationList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * With 10 items and 5 appended the list grows to 15: row 10 is reported changed and rows 11 to
     * 14 (4 rows) inserted.
     */
    fun append(newList: List<Notification>) {
        notificationList.addAll(newList)
        notifyItemChanged(notificationList.size - newList.size)
        notifyItemRangeInserted(notificationList.size - newList.size + 1, newList.size - 1)
    }

    override fun onBindViewHolder(holder: ViewHolderCategory, position: Int) {
        val notif = notificationList[position]
        val isUnread = notif.isUnread
        // Both branches set colour and marker visibility because recycled holders keep the
        // previous row's state.
        if (isUnread) {
            holder.binding.view.visibility = View.VISIBLE
            holder.binding.txtNotif.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.textColorNormal))
        }else{
            holder.binding.txtNotif.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.grey_400))
            holder.binding.view.visibility = View.INVISIBLE
        }
        holder.binding.txtNotif.text = notif.message
        holder.binding.txtDate.text = notif.createdAt
    }

    interface EventDelegate {
        fun onItemClick(notification: Notification?)
    }

    inner class ViewHolderCategory(val binding: ItemNotificationBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The position is read at click time, so the click maps to the row's current index
            // rather than the one it was bound with.
            itemView.setOnClickListener {
                val delegate = weakDelegate.get()
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    delegate?.onItemClick(notificationList[position])
                }
            }
        }
    }
}
