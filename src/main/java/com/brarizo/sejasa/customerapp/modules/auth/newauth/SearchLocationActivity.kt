/*
 * Lets the user search for a location and pick one as their profile location, returning RESULT_OK
 * to the calling activity. onCreate builds a presenter, attaches this activity as its view and
 * asks it to set up the screen. Every search goes through getLocation, which sends the shared
 * searchText to presenter.attemptSearchLoc, and results come back through setLocationAdapter.
 * Tapping a result saves it through Persistent and closes the screen.
 */
package com.brarizo.sejasa.customerapp.modules.auth.newauth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.base.BaseActivity
import com.brarizo.sejasa.customerapp.data.datastore.Persistent
import com.brarizo.sejasa.customerapp.data.model.location.Location
import com.brarizo.sejasa.customerapp.data.model.location.resp.LocationResp
import com.brarizo.sejasa.customerapp.modules.auth.newauth.contract.SearchLocationContract
import com.brarizo.sejasa.customerapp.modules.auth.newauth.presenter.SearchLocationPresenter
import kotlinx.android.synthetic.main.activity_search_location.*

class SearchLocationActivity: BaseActivity(), SearchLocationContract.ViewAction,  LocationAdapter.EventDelegate{

    var presenter: SearchLocationPresenter? = null
    // The adapter gets this activity as its delegate, so taps on result rows reach onItemClick.
    var adapter = LocationAdapter(this)
    // Shared by the watcher, the cancel button and getLocation. An empty value is what makes
    // cancel close the screen instead of clearing the search.
    var searchText: String = ""
    private lateinit var textWatcher: TextWatcher

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_location)

        firebaseAnalytics = Firebase.analytics
        presenter = SearchLocationPresenter(this)
        // The view is attached before setInitView so that presenter callbacks have a view to
        // reach.
        presenter?.attachView(this)
        presenter?.setInitView()
    }

    override fun initView() {
        cancel.setOnClickListener {
            // For example, with "ja" typed, the first tap clears the field and searches again with
            // empty text, and a second tap goes back.
            if (searchText.toString().isNotEmpty()){
                edt_search.text.clear()
                searchText = ""
                getLocation()
            } else {
                onBackPressed()
            }
        }
        getLocation()
        initViewTextWatcher()
        // This must run after initViewTextWatcher, because reading the lateinit textWatcher
        // earlier would throw UninitializedPropertyAccessException.
        edt_search.addTextChangedListener(textWatcher)
    }

    override fun showLoading(isShow: Boolean) {
        loading.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun setLocationAdapter(locationResp: LocationResp) {
        val llm = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_result.layoutManager = llm
        rv_result?.adapter = adapter
        // The cast only succeeds when locations is an ArrayList at runtime; any other list type
        // throws ClassCastException.
        adapter.setItemList(locationResp.locations as ArrayList<Location>)
        rv_result.isNestedScrollingEnabled = false
    }

    override fun initViewTextWatcher() {
        textWatcher = object : TextWatcher{
            override fun afterTextChanged(p0: Editable) {
            }

            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                searchText = edt_search.text.toString()
                // Search again one second after the text changed, once more than one character is typed
                android.os.Handler().postDelayed({
                    // searchText is read when the delay ends, not when the key was typed. Each
                    // keystroke posts its own callback, so several searches can run with the
                    // latest text.
                    if (searchText.length > 1){
                        getLocation()
                    }
                }, 1000)
            }
        }
    }

    override fun getLocation() {
        // Without a network connection, nothing is searched and this method shows no message.
        if (hasNetworkAvailable()) {
            presenter?.attemptSearchLoc(searchText)
        }
    }

    override fun onItemClick(location: Location) {
        Persistent.setLocationProfile(location)
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        fun start(context: Activity, reqCode: Int) {
            // The caller receives the result in onActivityResult under reqCode.
            context.startActivityForResult(Intent(context, SearchLocationActivity::class.java), reqCode)
        }
    }

    override fun onDestroy() {
        presenter?.detachView()
        super.onDestroy()
    }
    override fun onResume() {
        super.onResume()
        presenter?.setTrackingView(firebaseAnalytics, "screen_search_location", javaClass.simpleName)
    }
    override fun onBackPressed() {
        super.onBackPressed()
    }
}
