/*
 * Base for view-binding fragments: onCreateView inflates through the constructor's function and
 * onDestroyView clears the reference, so the view is not held after it is destroyed while the
 * fragment lives on. It also carries login, toast, navigation and network helpers matching
 * BaseActivity's.
 */
package com.brarizo.sejasa.customerapp.core.base

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent

abstract class BaseFragment<T: ViewBinding>(private val inflate: (LayoutInflater) -> T): Fragment() {

    private var _binding: T? = null

    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws a
     * NullPointerException.
     */
    // Public, not internal: subclasses reach it through their Java Hilt_ base class
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and without the container, so the root
        // view is not attached to any parent here.
        _binding = inflate.invoke(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here is what makes binding throw once the view is gone.
        _binding = null
    }

    fun isLoggedIn(): Boolean {
        // Same rule as BaseActivity: a missing or empty token forces the logged-out state.
        if (Persistent.getAccessToken().isNullOrEmpty()) {
            Persistent.setLoggedIn(false)
        }
        return Persistent.isLoggedIn()
    }

    fun Fragment.showToast(text: String){
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
    }

    protected fun startActivity(clss: Class<*>){
        startActivity(Intent(activity, clss))
    }

    protected fun View.goTo(clss: Class<*>){
        setOnClickListener { startActivity(clss) }
    }

    fun hasNetworkConnection(): Boolean {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        val cm = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        val isConnected: Boolean = activeNetwork?.isConnected == true
        return isConnected
    }
}
