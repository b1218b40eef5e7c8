/*
 * Lists cities in a RecyclerView and reports a tapped city through onItemClicked 400 ms after the
 * finger lifts. Each row binds only the city name. Every delayed report runs on the main thread as
 * a child of one Job that the whole adapter shares.
 */
package com.brarizo.sejasa.customerapp.modules.main.home.v2.citylist

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseRecyclerAdapter
import com.brarizo.sejasa.customerapp.core.domain.model.City
import com.brarizo.sejasa.customerapp.databinding.ItemCityListBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CityListAdapter : BaseRecyclerAdapter<City>(){

    /**
     * Parent of every delayed click coroutine, so all of them share one job for cancellation.
     */
    private val mDelayJob = Job()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_city_list,
                parent, false
            )
        )
    }

    /**
     * Declared inner so the holder can reach the adapter's job, list and click callback.
     */
    inner class ViewHolder(view: View) : BaseRecyclerAdapter.BaseViewHolder<City>(view) {

        private val binding = ItemCityListBinding.bind(view)

        init {
            // On release, report the tapped city after a short delay
            binding.cityName.setOnTouchListener { _, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    val position = adapterPosition
                    // adapterPosition is NO_POSITION while the row is being removed or its place
                    // is not yet known, and indexing masterList then would fail.
                    if (position != RecyclerView.NO_POSITION) {
                        // City is read at the moment of the tap, not after the 400 ms delay.
                        val city = masterList[position]
                        CoroutineScope(Dispatchers.Main).launch(mDelayJob) {
                            delay(400)
                            onItemClicked?.invoke(city)
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling,
                // such as press feedback, still runs.
                return@setOnTouchListener false
            }
        }

        override fun bind(data: City) {
            binding.apply {
                cityName.text = data.cityName
            }
        }
    }
}
