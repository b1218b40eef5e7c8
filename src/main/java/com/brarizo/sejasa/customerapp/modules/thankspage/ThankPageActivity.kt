/*
 * Shows the thank-you screen, which has a toolbar and a RecyclerView listing the order steps from
 * StateAdapter. start launches it from a Context, and onCreate sets up the action bar with an
 * empty title before wiring the list in initState. showLoading and onDestroy share the
 * loadingDialog field.
 */
package com.brarizo.sejasa.customerapp.modules.thankspage

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseActivity
import com.brarizo.sejasa.customerapp.databinding.ActivityThankyouPageBinding
import com.brarizo.sejasa.customerapp.modules.customviews.GenericDialog

class ThankPageActivity : BaseActivity<ActivityThankyouPageBinding>(ActivityThankyouPageBinding::inflate) {
    companion object {
        fun start(context: Context) {
            // This is a plain explicit intent with no extras, because the screen needs no input.
            Intent(context, ThankPageActivity::class.java).also {
                context.startActivity(it)
            }
        }
    }
    private var loadingDialog: AlertDialog? = null

    /**
     * Same loading dialog as the other screens: built on first use, hidden for reuse, dismissed in
     * onDestroy.
     */
    override fun showLoading(isShow: Boolean) {
        if (isShow) {
            if (loadingDialog == null) {
                loadingDialog = GenericDialog.createLoadingDialog(this, getString(R.string.loading))
            }
            loadingDialog?.show()
        } else loadingDialog?.hide()
    }

    private var adapter: StateAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! makes a layout without toolbar_thanks fail at start-up.
        val toolbarOrder2 = findViewById<Toolbar>(R.id.toolbar_thanks)!!
        initActionBar(toolbarOrder2, "")
        initState()
    }

    fun initState(){
        binding.rvState.layoutManager = LinearLayoutManager(this)
        // Fixed size suits this list because StateAdapter's item count never changes.
        binding.rvState.setHasFixedSize(true)
        // An existing adapter is kept, so calling initState again reattaches the same instance
        // instead of creating a new one.
        if (adapter == null)
            adapter = StateAdapter()
        binding.rvState.adapter = adapter
        // Nested scrolling is turned off so the list does not run its own nested scroll.
        binding.rvState.isNestedScrollingEnabled = false
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity. Clearing the field makes any later showLoading build a new dialog.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }
}
