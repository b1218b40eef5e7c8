/*
 * Lets the user search for a location, pick one, and hand it back to the screen that opened it.
 * onCreate creates and attaches the presenter. initView, a ViewAction callback, loads a first list
 * with the empty search text and wires the watcher and buttons. Typing schedules delayed searches,
 * and the presenter returns results through setLocationAdapter. Tapping an item saves it to
 * Persistent and finishes with RESULT_OK.
 */
package com.brarizo.sejasa.customerapp.modules.auth

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.brarizo.sejasa.customerapp.core.base.BaseActivity
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.domain.model.location.Location
import com.brarizo.sejasa.customerapp.core.domain.model.location.resp.LocationResp
import com.brarizo.sejasa.customerapp.databinding.ActivitySearchLocationBinding
import com.brarizo.sejasa.customerapp.modules.auth.contract.SearchLocationContract
import com.brarizo.sejasa.customerapp.modules.auth.presenter.SearchLocationPresenter
import java.util.ArrayList

class SearchLocationActivity :
    BaseActivity<ActivitySearchLocationBinding>(ActivitySearchLocationBinding::inflate),
    SearchLocationContract.ViewAction, LocationAdapter.EventDelegate {

    companion object {
        /**
         * Launches for result, so the caller gets RESULT_OK under reqCode in onActivityResult
         * after a pick; the options go in as a bundle.
         */
        fun start(
            context: Activity,
            reqCode: Int,
            options: ActivityOptions
        ) {
            val intent = Intent(context, SearchLocationActivity::class.java)

            context.startActivityForResult(intent, reqCode, options.toBundle())
        }
    }

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    var presenter: SearchLocationPresenter? = null
    private lateinit var textWatcher: TextWatcher
    /**
     * Passing this as the EventDelegate routes item taps to onItemClick.
     */
    var adapter = LocationAdapter(this)

    /**
     * Starts empty, so the first getLocation searches with "".
     */
    private var searchText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        firebaseAnalytics = Firebase.analytics

        presenter = SearchLocationPresenter(this).also {
            it.attachView(this)
        }
        presenter?.setInitView()
    }

    override fun initView() {
        getLocation()
        initViewTextWatcher()
        onViewClicked()

        // Must follow initViewTextWatcher because textWatcher is lateinit; reading it earlier
        // throws UninitializedPropertyAccessException.
        binding.edtSearch.addTextChangedListener(textWatcher)
    }

    private fun onViewClicked() {
        binding.cancel.setOnClickListener {
            // With text present, cancel resets the search and reloads the unfiltered list; with no
            // text it leaves the screen.
            if (searchText.isNotEmpty()) {
                binding.edtSearch.text!!.clear()
                searchText = ""
                getLocation()
            } else { onBackPressed() }
        }
    }

    override fun showLoading(isShow: Boolean) {
        binding.loading.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun setLocationAdapter(locationResp: LocationResp) {
        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        binding.rvResult.layoutManager = manager
        binding.rvResult.adapter = adapter

        // The cast succeeds only if locations is an ArrayList at runtime.
        adapter.setItemList(locationResp.locations as ArrayList<Location>)
        binding.rvResult.isNestedScrollingEnabled = false

    }

    override fun initViewTextWatcher() {
        binding.searchLayout.isEndIconVisible = false

        textWatcher = object : TextWatcher{
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                searchText = binding.edtSearch.text.toString()
                binding.searchLayout.isEndIconVisible = s.isNotEmpty()

                searchText = binding.edtSearch.text.toString()

                // Search with the latest text after a one second pause
                val handler = Handler()
                // Each keystroke posts its own callback and none is cancelled, so typing "abc"
                // quickly runs up to three searches, each a second after its keystroke and each
                // reading the latest searchText; text of length 0 or 1 is skipped.
                handler.postDelayed({
                    if ( searchText.isNotEmpty() && searchText.length > 1) {
                        getLocation()
                    }

                }, 1000L)

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        }

        binding.tvClose.setOnClickListener {
            onBackPressed()
        }

        binding.searchLayout.setEndIconOnClickListener {
            // Clearing fires onTextChanged with empty text, which hides the icon and queues no
            // search.
            binding.edtSearch.setText("")
        }
    }

    override fun getLocation() {
        // Without a network nothing is requested and the current list stays.
        if (hasNetworkAvailable()) {
            presenter?.attemptSearchLoc(searchText)
        }
    }

    override fun onItemClick(location: Location) {
        // Saved before finishing so the caller can read the new location from Persistent when the
        // result arrives.
        Persistent.setLocationProfile(location)

        setResult(Activity.RESULT_OK)

        finish()
    }

    override fun onDestroy() {
        // Detaching first stops the presenter from calling back into a destroyed view.
        presenter?.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back to this screen logs the view again.
        presenter?.setTrackingView(
            firebaseAnalytics,
            "screen_search_location",
            javaClass.simpleName
        )
    }
}
