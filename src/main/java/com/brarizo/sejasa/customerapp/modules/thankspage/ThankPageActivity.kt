package com.brarizo.sejasa.customerapp.modules.thankspage

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.base.BaseActivity

import kotlinx.android.synthetic.main.activity_thankyou_page.*

class ThankPageActivity : BaseActivity() {
    companion object {
        /**
         * Starts the screen without extras, since nothing is read from the intent.
         */
        fun start(context: Context) {
            Intent(context, ThankPageActivity::class.java).also {
                context.startActivity(it)
            }
        }
    }
    override fun showLoading(isShow: Boolean) {
        TODO("not implemented")
    }

    private var adapter: StateAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_thankyou_page)
        val toolbarOrder2 = findViewById<Toolbar>(R.id.toolbar_thanks)!!
        initActionBar(toolbarOrder2, "")
        initState()
    }

    fun initState(){
        rv_state.layoutManager = LinearLayoutManager(this)
        // The row count never changes, so the list's size does not depend on adapter updates.
        rv_state.setHasFixedSize(true)
        // If initState runs again, the existing adapter is reused instead of a new one being
        // created.
        if (adapter == null)
            adapter = StateAdapter()
        rv_state?.adapter = adapter
        // The list does not take part in a nested-scrolling parent's scrolling.
        rv_state.isNestedScrollingEnabled = false
    }
}
