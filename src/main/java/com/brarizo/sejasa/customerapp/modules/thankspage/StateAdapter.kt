/*
 * Shows a fixed three-step progress list on the thank-you screen, with title and description text
 * written in code for each step. Each row inflates item_state_thank_page, and its holder looks up
 * the title, description and connector-line views once. onBindViewHolder then chooses the text by
 * position alone, and the last step hides its connector line.
 */
package com.brarizo.sejasa.customerapp.modules.thankspage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brarizo.sejasa.customerapp.R

class StateAdapter : RecyclerView.Adapter<StateAdapter.ViewHolderService>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderService {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_state_thank_page, parent, false)
        return ViewHolderService(view)
    }

    override fun onBindViewHolder(holder: ViewHolderService, position: Int) {
        // Positions 0 and 1 each get their own text. Any other position takes the last step, and
        // with a count of 3 that is only position 2.
        when(position){
            0-> {
                holder.txtTitle.text = "Mengirim Permintaan"
                holder.txtDesc.text = "Anda telah mengisi form permintaan dan melakukan transaksi untuk layanan SejasaPay"
            }
            1-> {
                holder.txtTitle.text = "Dihubungi"
                holder.txtDesc.text = "Penyedia terverifikasi Sejasa akan segera menghubungi Anda untuk mengkonfirmasi jadwal kunjungan ke lokasi Anda"
            }
            else -> {
                holder.txtTitle.text = "Periksa Kuitansi Anda"
                holder.txtDesc.text = "Setelah pengerjaan layanan, pastikan kuitansi online sudah sesuai dengan pengerjaan lapangan untuk mendapatkan garansi."
                // INVISIBLE rather than GONE keeps the line's space in the layout, so the last row
                // lines up with the others.
                holder.viewLine.visibility = View.INVISIBLE
            }
        }
    }

    override fun getItemCount(): Int {
        // The count is fixed at 3 to match the three branches in onBindViewHolder.
        return 3
    }

    inner class ViewHolderService(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a layout missing any of these ids throw when the holder is created, not
         * later when it is bound.
         */
        val txtTitle: TextView = view.findViewById<TextView>(R.id.txt_state_title)!!
        var txtDesc: TextView = view.findViewById<TextView>(R.id.txt_state_desc)!!
        var viewLine: View = view.findViewById<View>(R.id.view_line)!!
    }
}
