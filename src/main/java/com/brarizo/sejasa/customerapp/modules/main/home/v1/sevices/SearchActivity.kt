/*
 * Runs the service search screen. At start it shows the popular list cached in Persistent if one
 * exists; otherwise it runs a search through SearchPresenter. showLoading, initSearchResult and
 * showError are the public methods that put a search outcome on screen. Typing updates searchText,
 * and a second later it searches if the text has more than one character, switching from the
 * popular list to the result list. The single layoutEmpty view serves the no-network, error and
 * not-found states, and each setup method swaps in its own image, texts and retry behaviour.
 */
package com.brarizo.sejasa.customerapp.modules.main.home.v1.sevices

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseActivity
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.domain.model.category.Category
import com.brarizo.sejasa.customerapp.core.domain.model.category.resp.CategoriesResp
import com.brarizo.sejasa.customerapp.core.utils.AnalyticEventAdapter
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.databinding.ActivitySearchBinding
import com.brarizo.sejasa.customerapp.modules.customviews.FancyToast
import com.brarizo.sejasa.customerapp.modules.main.home.v1.sevices.presenter.SearchPresenter
import com.brarizo.sejasa.customerapp.modules.webview.RequestWebViewActivity

class SearchActivity : BaseActivity<ActivitySearchBinding>(ActivitySearchBinding::inflate),
    SearchAdapter.EventDelegate, PopularAdapter.EventDelegate {


    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var presenter: SearchPresenter? = null
    private val adapter = SearchAdapter(this as SearchAdapter.EventDelegate)
    private var popularAdapter: PopularAdapter? = null
    /**
     * Shared by the text watcher, the cancel button and getInit; every search sends its value as
     * it stands at call time.
     */
    private var searchText: String = ""
    private lateinit var textWatcher: TextWatcher
    private lateinit var analyticAdapter: AnalyticEventAdapter

    //view showed
    override fun showLoading(isShow: Boolean) {
        binding.loading.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    //on event delegate
    override fun onItemClick(category: Category) {
        // Taps from PopularAdapter arrive here, and this same override also answers
        // SearchAdapter.EventDelegate, so popular items and search results take one path.
        hideKeyboard()
        val customerId = if (Persistent.getUserData() != null) Persistent.getUserData()?.customerId.toString() else ""
        presenter?.searchItem(category, firebaseAnalytics)
        Util.selectServiceEvent(category.name, firebaseAnalytics, "service_name")
        finish()
        RequestWebViewActivity.start(this, category.formUrl, category.name, 104)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must exist before initLayoutPopular, because that method can fall through to getInit,
        // which calls presenter?.search.
        presenter = SearchPresenter(this)
        firebaseAnalytics = Firebase.analytics
        analyticAdapter = AnalyticEventAdapter(this)
        binding.layoutEmpty.root.visibility = View.GONE
        initLayoutPopular()
        binding.edtSearch.requestFocus()
        initRecyclerResult()
        // Must run before initComponents: textWatcher is lateinit, and initComponents registers
        // it, so the other order would throw on access.
        initSearchTextWatcher()
        initComponents()

        binding.btnBack.setOnClickListener {
            finishAfterTransition()
        }

    }

    private fun initLayoutPopular() {
        val listPopular: ArrayList<Category>? = Persistent.getListPopular()
        // With no cached popular list, this falls through to a search using searchText, which at
        // onCreate still holds its initial value.
        if (listPopular != null && !listPopular.isEmpty()) {
            intRecyclerPopular()
            binding.rvResult.visibility = View.GONE
            binding.layoutPopular.visibility = View.VISIBLE
            // Built once and kept in the field, so the adapter is not rebuilt if this runs again.
            if (popularAdapter == null) {
                popularAdapter = PopularAdapter(this, listPopular)
            }
            binding.rvPopular.adapter = popularAdapter
            binding.rvPopular.isNestedScrollingEnabled = false
        } else {
            getInit()
        }
    }

    private fun getInit() {
        // Without network, the empty layout shows the no-internet state, whose retry button calls
        // back into this method.
        if (hasNetworkAvailable()) {
            presenter?.search(searchText)
        } else {
            binding.layoutEmpty.root.visibility = View.VISIBLE
            binding.rvResult.visibility = View.GONE
            setupNoNetwork()
        }
    }

    fun showError(message: String) {
        // Returns early once the activity is finishing, so a late error neither shows a toast nor
        // touches views on a closing screen.
        if (isFinishing) return
        FancyToast.makeText(this, message, 1, FancyToast.Type.FAILURE).show()
        binding.rvResult.visibility = View.GONE
        binding.layoutEmpty.root.visibility = View.VISIBLE
        setupError()
    }

    private fun initRecyclerResult() {
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvResult.layoutManager = linearLayoutManager
    }

    private fun intRecyclerPopular() {
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvPopular.layoutManager = linearLayoutManager
    }

    fun initSearchResult(result: CategoriesResp) {
        showLoading(false)
        // Null and empty lists both count as no results and show the not-found state.
        if (result.categories != null && !result.categories!!.isEmpty()) {
            binding.layoutEmpty.root.visibility = View.GONE
            binding.rvResult.visibility = View.VISIBLE
        } else {
            binding.layoutEmpty.root.visibility = View.VISIBLE
            setupNotFound()
        }
        binding.rvResult.adapter = adapter
        // A null list becomes an empty one, so results from an earlier search are still replaced.
        adapter.setItemList((result.categories ?: arrayListOf<Category>()) as ArrayList<Category>)
        binding.rvResult.isNestedScrollingEnabled = false
    }

    private fun initComponents() {
        binding.edtSearch.addTextChangedListener(textWatcher)
        binding.cancel.setOnClickListener {
            // With text present, the field is cleared and the search rerun. Clearing fires
            // onTextChanged, and its delayed check sees length 0, so it only hides the cancel
            // button.
            if (searchText.isNotEmpty()) {
                binding.edtSearch.text.clear()
                searchText = ""
                getInit()
            } else {
                onBackPressed()
            }
        }
    }

    private fun setupNotFound() {
        // Skips the update while the activity is finishing, so no image load starts for a screen
        // that is going away.
        if (isFinishing) return

        Glide.with(this)
            .load(R.drawable.search_not_found)
            .into(binding.layoutEmpty.imageError)

        // Not-found offers no retry, unlike the error and no-network states, which show the
        // button.
        binding.layoutEmpty.btnTryAgain.visibility = View.GONE
        binding.layoutEmpty.titleText.text = getText(R.string.search_not_found)
        binding.layoutEmpty.descText.text = getText(R.string.search_not_found_message)
    }

    private fun setupError() {
        Glide.with(this)
            .load(R.drawable.il_connection_error)
            .into(binding.layoutEmpty.imageError)

        binding.layoutEmpty.btnTryAgain.visibility = View.VISIBLE
        // setOnClickListener replaces whatever listener an earlier state set, so the retry button
        // follows whichever setup method ran last.
        binding.layoutEmpty.btnTryAgain.setOnClickListener {
            binding.rvResult.visibility = View.GONE
            getInit()
        }
        binding.layoutEmpty.titleText.text = getText(R.string.something_error)
        binding.layoutEmpty.descText.text = getText(R.string.something_error_desc)
    }

    private fun setupNoNetwork() {
        Glide.with(this)
            .load(R.drawable.no_internet_edit)
            .into(binding.layoutEmpty.imageError)

        binding.layoutEmpty.btnTryAgain.visibility = View.VISIBLE
        binding.layoutEmpty.btnTryAgain.setOnClickListener {
            // getInit already hid rvResult on this path, so, unlike the error retry, this listener
            // only searches again.
            getInit()
        }
        binding.layoutEmpty.titleText.text = getText(R.string.something_error_no_internet)
        binding.layoutEmpty.descText.text = getText(R.string.something_error_no_internet_desc)
    }

    private fun initSearchTextWatcher() {
        textWatcher = object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {

            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                searchText = binding.edtSearch.text.toString()

                // Each keystroke posts its own runnable to run one second later, and none are
                // cancelled. Each runnable reads searchText when it runs, so it checks the latest
                // text rather than the text at that keystroke.
                Handler().postDelayed(Runnable {
                    // A posted runnable can fire after the activity is destroyed; the check stops
                    // it from touching the binding then.
                    if (isDestroyed) return@Runnable
                    // One character, such as "a", only hides cancel, while "ab" triggers a search
                    // and swaps the popular list for results.
                    if (searchText.length > 1) {
                        getInit()
                        binding.rvResult.visibility = View.VISIBLE
                        binding.layoutPopular.visibility = View.GONE
                        binding.cancel.visibility = View.VISIBLE
                    } else {
                        binding.cancel.visibility = View.GONE
                    }

                },1000)
            }

        }
    }

    private fun setTrackScreen() {
        // Runs from onResume, so a screen_view is logged each time this screen returns to the
        // foreground, not just on creation.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, "screen_search")
            param(FirebaseAnalytics.Param.SCREEN_CLASS, this@SearchActivity::class.java.simpleName)
        }
    }

    override fun onResume() {
        super.onResume()
        setTrackScreen()
    }


    override fun onDestroy() {
        // Clearing the field after cleanup turns later presenter?. calls, such as a retry click,
        // into no-ops.
        presenter?.doCleanupResources()
        presenter = null
        super.onDestroy()
    }
}
