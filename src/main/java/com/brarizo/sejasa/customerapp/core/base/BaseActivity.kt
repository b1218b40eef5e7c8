/*
 * Base for view-binding activities: the constructor takes the binding's inflate function, onCreate
 * builds the binding and sets it as content, and the activity's class is registered with
 * SejasaCustomerApp until onDestroy removes it, which feeds openPage's choice of screen. The rest
 * are shared helpers for toolbars, toasts, the keyboard, login and network checks, dialling and
 * click-to-navigate, and each subclass must implement showLoading.
 */
package com.brarizo.sejasa.customerapp.core.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.SejasaCustomerApp
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent

abstract class BaseActivity<T: ViewBinding>(private val inflater: (LayoutInflater) -> T): AppCompatActivity() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflater.invoke(layoutInflater)
        // After the content is set, the class is registered with the application; the cast needs
        // the manifest to name SejasaCustomerApp as the application class, otherwise it throws
        // ClassCastException.
        setContentView(binding.root)
        (application as SejasaCustomerApp).addActivityToRunningActivities(this.javaClass)

        Log.d("TrackingActivity", this.localClassName)
    }

    override fun onDestroy() {
        // Unregistering here means openPage counts one fewer running activity class.
        super.onDestroy()
        (application as SejasaCustomerApp).removeActivityFromRunningActivities(this.javaClass)
    }
    /*
        INITIAL ACTIONBAR
     */
    fun initActionBar(toolbar: Toolbar, title: String) {
        // Dark title with an up button; the four toolbar helpers differ only in title colour and
        // whether the up and home button are enabled.
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.text_color_black))
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.title = title
        }
    }

    fun initActionBarNoBackButton(toolbar: Toolbar, title: String) {
        // White title, no up button.
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white))
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setHomeButtonEnabled(false)
            actionBar.title = title
        }
    }

    fun initActionBarWhite(toolbar: Toolbar, title: String) {
        // White title with an up button.
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white))
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.title = title
        }
    }

    fun initActionBarHide(toolbar: Toolbar, title: String) {
        // Dark title, no up button; the toolbar is still installed as the action bar and stays
        // visible.
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.text_color_black))
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setHomeButtonEnabled(false)
            actionBar.title = title
        }
    }

    /*
        COMMON METHODS
     */
    fun showToastMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    open fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With nothing focused, the decor view's token is used so the call still has a window to
        // act on.
        imm.hideSoftInputFromWindow((currentFocus ?: window.decorView).windowToken, 0)
    }

    fun isLoggedIn(): Boolean {
        // A missing or empty access token forces the stored flag to false, so a true flag without
        // a token reads as logged out.
        if (Persistent.getAccessToken().isNullOrEmpty()) {
            Persistent.setLoggedIn(false)
        }
        return Persistent.isLoggedIn()
    }

    fun hasNetworkAvailable(): Boolean {
        val cm = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        // activeNetworkInfo is null when there is no active network, which yields false.
        val isConnected: Boolean = activeNetwork?.isConnected == true
        return isConnected
    }

    /*
        MAKE A CALL!
     */
    protected fun makePhoneCall(phoneNumber: String?): Boolean {

        // Make call
        val call = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))

        // ACTION_DIAL only opens the dialler with the number filled in, so no call permission is
        // needed; true is returned even for an empty number, where only a toast is shown, and
        // false only when starting the dialler throws, e.g. when no app handles tel: URIs.
        try {
            if (phoneNumber.isNullOrEmpty()){
                Toast.makeText(this, getString(R.string.phone_cant_find_number), Toast.LENGTH_SHORT).show()
            } else {
                startActivity(call)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true

    }

    /**
     * Each subclass decides how its loading state is shown.
     */
    abstract fun showLoading(isShow: Boolean)

    protected fun startActivity(clss: Class<*>){
        startActivity(Intent(this, clss))
    }

    protected fun View.goTo(clss: Class<*>){
        // The click starts clss with a plain intent carrying no extras or flags.
        setOnClickListener { startActivity(clss) }
    }

    protected fun View.endActivity(){
        setOnClickListener { finish() }
    }

    protected fun Activity.showToast(text: String){
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }
}
