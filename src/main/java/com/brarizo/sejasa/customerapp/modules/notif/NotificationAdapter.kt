package com.brarizo.sejasa.customerapp.modules.notif

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.data.model.notif.Notification
import java.lang.ref.WeakReference

class NotificationAdapter(delegate: EventDelegate) : RecyclerView.Adapter<NotificationAdapter.ViewHolderCategory>() {

    interface EventDelegate {
        fun onItemClick(notification: Notification)
    }

    /**
     * Held weakly so the adapter does not keep the delegate alive; clicks arriving after it has
     * been collected are dropped.
     */
    private val weakDelegate = WeakReference(delegate)
    private var notificationList = ArrayList<Notification>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCategory {
        return ViewHolderCategory(LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false))
    }

    override fun getItemCount(): Int = notificationList.size

    /**
     * Replaces the whole list and rebinds every row, so it suits a first page or a refresh.
     */
    fun setList(list: List<Notification>) {
        notificationList.clear()
        notificationList.addAll(list)
        notifyDataSetChanged()
    }

    fun append(newList: List<Notification>) {
        notificationList.addAll(newList)
        notifyItemChanged(notificationList.size - newList.size)
        notifyItemRangeInserted(notificationList.size - newList.size + 1, newList.size - 1)
    }

    override fun onBindViewHolder(holder: ViewHolderCategory, position: Int) {
        val model = notificationList[position]
        // Both branches set the colour and the dot, because recycled holders still carry the
        // previous row's state.
        if (model.isUnread){
            holder.pointView.visibility = View.VISIBLE
            holder.txtNotif.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.text_color_black))
        } else {
            holder.txtNotif.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.grey_500))
            // INVISIBLE rather than GONE keeps the dot's space, so read and unread rows stay
            // aligned.
            holder.pointView.visibility = View.INVISIBLE
        }
        holder.txtNotif.text = model.message
        holder.txtDate.text = model.createdAt
    }

    inner class ViewHolderCategory(view: View) : RecyclerView.ViewHolder(view) {
        var txtNotif = view.findViewById(R.id.txt_notif) as TextView
        var txtDate = view.findViewById(R.id.txt_date) as TextView
        var pointView = view.findViewById(R.id.view) as View

        init {
            view.setOnClickListener {
                // The position is looked up when the click happens, not when the holder was built,
                // because holders are reused for other rows.
                weakDelegate.get()?.onItemClick(notificationList[adapterPosition])
            }
        }
    }
}
