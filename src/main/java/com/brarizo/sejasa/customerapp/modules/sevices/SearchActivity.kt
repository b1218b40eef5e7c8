/*
 * Runs a service search screen. It first shows a stored popular list, then categories fetched
 * through SearchPresenter as the user types, and the empty, not-found, error and no-network states
 * all share one empty layout. Each text change stores the field's text in searchText and posts a
 * one-second delayed check. A check that finds two or more characters calls getInit, which
 * searches through the presenter when the network is up. initSearchResult fills SearchAdapter or
 * shows not-found, showError shows the error state, and a tapped result closes this screen and
 * opens the category's form page.
 */
package com.brarizo.sejasa.customerapp.modules.sevices

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.base.BaseActivity
import com.brarizo.sejasa.customerapp.common.customviews.FancyToast
import com.brarizo.sejasa.customerapp.data.datastore.Persistent
import com.brarizo.sejasa.customerapp.data.model.category.Category
import com.brarizo.sejasa.customerapp.data.model.category.resp.CategoriesResp
import com.brarizo.sejasa.customerapp.modules.sevices.presenter.SearchPresenter
import com.brarizo.sejasa.customerapp.modules.webview.RequestWebViewActivity

class SearchActivity : BaseActivity(), SearchAdapter.EventDelegate, PopularAdapter.EventDelegate {

    /**
     * Built once with this activity as delegate; the adapter keeps the activity only through a
     * weak reference.
     */
    private val adapter = SearchAdapter(this)
    /**
     * Nullable so onDestroy can drop it; every later call goes through ?. and is skipped once it
     * is null.
     */
    private var presenter: SearchPresenter? = null
    private var popularAdapter: PopularAdapter? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private lateinit var textWatcher: TextWatcher
    /**
     * Created with the activity on the main thread, so the delayed search checks run there and may
     * touch views.
     */
    private val searchHandler = Handler()
    /**
     * Latest text of the search field, read by the delayed checks, the cancel button and getInit.
     */
    var searchText = ""

    /**
     * The screen is finished before the form page starts, so going back from that page does not
     * return here. The presenter calls still run because presenter stays set until onDestroy.
     */
    override fun onItemClick(category: Category) {
        hideKeyboard()
        finish()
        RequestWebViewActivity.start(this, category.formUrl, category.name, 104)
        presenter?.searchItem(category, firebaseAnalytics)
        presenter?.selectService(category, firebaseAnalytics)
    }

    override fun showLoading(isShow: Boolean) {
        findViewById<ProgressBar>(R.id.loading).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        // Must come before initLayoutPopular, which may call getInit and so presenter.search.
        presenter = SearchPresenter(this)
        // Must be set before onResume logs the screen view and before any item click uses it.
        firebaseAnalytics = Firebase.analytics

        findViewById<View>(R.id.layout_empty).visibility = View.GONE

        initLayoutPopular()

        // Focuses the field so typing can start at once.
        findViewById<EditText>(R.id.edt_search).requestFocus()

        initRecyclerResult()
        // Must run before initComponents, which registers textWatcher; the reverse order would
        // read an uninitialized lateinit and throw.
        initSearchTextWatcher()
        initComponents()
    }

    /**
     * With no stored popular list (null or empty), falls back to getInit with the current
     * searchText, which is "" at creation. Otherwise it shows the popular list in place of the
     * results.
     */
    private fun initLayoutPopular(){
        val popular= Persistent.listPopular
        if(popular==null || popular.isEmpty())
            getInit()
        else{
            intRecyclerPopular()
            findViewById<RecyclerView>(R.id.rv_result).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_popular).visibility = View.VISIBLE
            // Reuses an existing adapter, so a later call keeps the list it was first built with.
            if(popularAdapter==null)
                popularAdapter = PopularAdapter(this,popular)
            findViewById<RecyclerView>(R.id.rv_popular)?.adapter = popularAdapter
            findViewById<RecyclerView>(R.id.rv_popular).setNestedScrollingEnabled(false);
        }
    }


    /**
     * Runs the search with whatever searchText holds. Offline it shows the no-network state in the
     * shared empty layout instead.
     */
    fun getInit(){
        if(hasNetworkAvailable()){
            presenter?.search(searchText)
        }else{
            findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_result).visibility = View.GONE
            setupNoNetwork()
        }
    }

    fun showError(message:String){
        // A finishing activity gets no toast or view changes.
        if(!isFinishing){
            FancyToast.makeText(this,message,Toast.LENGTH_LONG,FancyToast.Type.FAILURE).show()
            findViewById<RecyclerView>(R.id.rv_result).visibility = View.GONE
            findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
            setupError()
        }
    }

    private fun initRecyclerResult() {
        val linearLayoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_result).layoutManager = linearLayoutManager
    }

    private fun intRecyclerPopular(){
        val linearLayoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_popular).layoutManager = linearLayoutManager
    }

    /**
     * A null or empty category list shows not-found. In that branch rv_result keeps its current
     * visibility.
     */
    fun initSearchResult(result: CategoriesResp) {
        showLoading(false)
        if (result.categories.isNullOrEmpty()) {
            findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
            setupNotFound()
        } else {
            findViewById<View>(R.id.layout_empty).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_result).visibility = View.VISIBLE
        }
        findViewById<RecyclerView>(R.id.rv_result)?.adapter = adapter
        // A null list becomes an empty one, so the adapter always ends up with 0 or more rows.
        adapter.setItemList((result.categories ?: arrayListOf<Category>()) as ArrayList<Category>)
        findViewById<RecyclerView>(R.id.rv_result).setNestedScrollingEnabled(false);
    }

    private fun initComponents() {
        findViewById<EditText>(R.id.edt_search).addTextChangedListener(textWatcher)
        // With text present, cancel clears the field and searches again with "". The cleared field
        // also posts a check, but it finds fewer than two characters and does nothing. With no
        // text, cancel acts as back.
        findViewById<TextView>(R.id.cancel).setOnClickListener {
            if (searchText.length > 0) {
                findViewById<EditText>(R.id.edt_search).text.clear()
                searchText = ""
                getInit()
            } else
                onBackPressed()
        }
    }

    private fun setupNotFound() {
        // Skips the Glide load and view updates once the activity is finishing.
        if(!isFinishing){
            Glide.with(this)
                .load(R.drawable.search_not_found)
                .into(findViewById<ImageView>(R.id.image_error))
            // Not-found offers no retry; the user must change the text.
            findViewById<Button>(R.id.btn_try_again).visibility = View.GONE
            findViewById<TextView>(R.id.title_text).text = getText(R.string.search_not_found)
            findViewById<TextView>(R.id.desc_text).text = getText(R.string.search_not_found_message)
        }

    }

    private fun setupError() {
        Glide.with(this)
            .load(R.drawable.something_wrong)
            .into(findViewById<ImageView>(R.id.image_error))
        findViewById<Button>(R.id.btn_try_again).visibility = View.VISIBLE
        // Retry hides the result list and goes through getInit again, so it re-checks the network
        // before searching.
        findViewById<Button>(R.id.btn_try_again).setOnClickListener {
            findViewById<RecyclerView>(R.id.rv_result).visibility = View.GONE
            getInit()
        }
        findViewById<TextView>(R.id.title_text).text = getText(R.string.something_error)
        findViewById<TextView>(R.id.desc_text).text = getText(R.string.something_error_desc)
    }

    private fun setupNoNetwork() {
        Glide.with(this)
            .load(R.drawable.no_internet_edit)
            .into(findViewById<ImageView>(R.id.image_error))
        findViewById<Button>(R.id.btn_try_again).visibility = View.VISIBLE
        // Retry re-checks the network through getInit; if it is still down, this same state is set
        // up again.
        findViewById<Button>(R.id.btn_try_again).setOnClickListener {
            getInit()
        }
        findViewById<TextView>(R.id.title_text).text = getText(R.string.something_error_no_internet)
        findViewById<TextView>(R.id.desc_text).text = getText(R.string.something_error_no_internet_desc)
    }

    private fun initSearchTextWatcher() {
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Every change posts its own check and none are cancelled before destroy. Each check reads searchText
            // when it runs. Typing "a", "b", "c" within a second posts three checks, and the two
            // that find at least two characters both search "abc".
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                searchText = findViewById<EditText>(R.id.edt_search).text.toString()

                // Search once the text has settled for a second
                searchHandler.postDelayed({
                    // Needs at least two characters: "a" does nothing, "ab" searches and swaps the
                    // popular list for the results.
                    if (searchText.length > 1){
                        getInit()
                        findViewById<RecyclerView>(R.id.rv_result).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.layout_popular).visibility = View.GONE
                    }

                }, 1000)
            }
            override fun afterTextChanged(s: Editable) {}
        }
    }

    private fun setTrackScreen() {
        val bundle = Bundle()
        // Logged on every resume, so returning to this screen counts as another screen view.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "screen_search")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, SearchActivity::class.java.simpleName)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun onResume() {
        super.onResume()
        setTrackScreen()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Drops pending delayed checks so none call getInit or findViewById after the activity is
        // gone.
        searchHandler.removeCallbacksAndMessages(null)
        presenter?.doCleanupResources()
        presenter = null
        super.onDestroy()
    }
}
