/*
 * Shows the signed-in user's profile, or a login and signup prompt, depending on the
 * activity-scoped authenticated flag, and loads profile data through a ProfilePresenter that is
 * given this fragment. The presenter is created in onViewCreated and released in onDestroy, and
 * getInit and the delete confirmation dereference it in between. A network check in getInit
 * decides between a fetch keyed by the device's ANDROID_ID and a no-network panel. The
 * generic-error and no-network states share one error layout, whose retry button is rewired each
 * time it is set up. A sticky UpdateProfileEvent redraws the fields from persisted user data
 * whenever the fragment is started.
 */
package com.brarizo.sejasa.customerapp.modules.main.profile

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.Resource
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.domain.model.events.UpdateMain
import com.brarizo.sejasa.customerapp.core.domain.model.events.UpdateProfileEvent
import com.brarizo.sejasa.customerapp.core.domain.model.user.User
import com.brarizo.sejasa.customerapp.core.utils.setTextOrHideIfZero
import com.brarizo.sejasa.customerapp.databinding.FragmentProfileBinding
import com.brarizo.sejasa.customerapp.modules.auth.LoginActivity
import com.brarizo.sejasa.customerapp.modules.auth.RegisterEmailActivity
import com.brarizo.sejasa.customerapp.modules.customviews.FancyToast
import com.brarizo.sejasa.customerapp.modules.customviews.GenericDialog
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.main.MainViewModel
import com.brarizo.sejasa.customerapp.modules.main.profile.presenter.ProfilePresenter
import com.brarizo.sejasa.customerapp.core.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.brarizo.sejasa.customerapp.core.utils.Constants

@AndroidEntryPoint(BaseFragment::class)
class ProfileFragment :
    Hilt_ProfileFragment<FragmentProfileBinding>(FragmentProfileBinding::inflate) {

    /**
     * Built on the first request to show and then reused, because hiding keeps the instance.
     * onDestroy dismisses it and clears it.
     */
    private var loadingDialog: AlertDialog? = null
    /**
     * Nullable so onDestroy can drop it. The `!!` uses in getInit and showDialogDelete throw if
     * they run before onViewCreated or after onDestroy.
     */
    private var presenter: ProfilePresenter? = null
    /**
     * Shared with the host activity, so the authentication state and notification count come from
     * activity-scoped LiveData.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Both are lateinit and are set by initGoogleClient in onViewCreated. signOutGoogle throws
     * UninitializedPropertyAccessException if it runs earlier.
     */
    private lateinit var gso: GoogleSignInOptions
    private lateinit var mGoogleSignInClient: GoogleSignInClient

    /**
     * Swaps the shimmer placeholder with the content layout. It returns early when the fragment is
     * not attached. Showing also stops the pull-to-refresh spinner, so the shimmer is the only
     * indicator.
     */
    fun showLoading(isShow: Boolean) {
        if (!isAdded) return
        if (isShow) {
            binding.shimmerProfile.startShimmer()
            binding.shimmerProfile.isVisible = true
            binding.layoutProfile.isVisible = false
            binding.srlProfile.isRefreshing = false
        } else {
            binding.shimmerProfile.stopShimmer()
            binding.shimmerProfile.isVisible = false
            binding.layoutProfile.isVisible = true
        }
    }

    /**
     * Returns early when the fragment is not attached. No dialog is created while context is null.
     * A hidden dialog is shown again on the next call instead of being rebuilt.
     */
    fun showLoadingDialog(isShow: Boolean) {
        if (!isAdded) return
        if (isShow) {
            if (loadingDialog == null) {
                loadingDialog = context?.let {
                    GenericDialog.createLoadingDialog(
                        it,
                        getString(R.string.please_wait_indo)
                    )
                }
            }
            loadingDialog?.show()
        } else {
            loadingDialog?.hide()
        }
    }

    /**
     * The presenter and the Google client are set up before the observers. LiveData delivers its
     * current value on observe, so the authenticated observer can call getInit at once, and
     * getInit needs the presenter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = ProfilePresenter(this)
        initGoogleClient()

        binding.btnEditProfile.setOnClickListener {
            EditProfileActivity.start(requireActivity(), Constants.EDIT_PROFILE_RESULT)
        }

        binding.btnChangePassword.setOnClickListener {
            ChangePasswordActivity.start(it.context)
        }

        binding.btnLogout.setOnClickListener {
            showDialog()
        }

        binding.btnLogin.setOnClickListener {
            LoginActivity.start(requireActivity(), "", "profile")
        }

        binding.btnSignup.setOnClickListener {
            RegisterEmailActivity.start(requireActivity(), "", "profile")
        }

        binding.btnDeleteAccount.setOnClickListener {
            showDialogDelete()
        }

        // Hides the error panel and reloads. When offline, getInit stops the spinner itself.
        // Otherwise the spinner stops when showLoading(true) runs.
        binding.srlProfile.setOnRefreshListener {
            binding.layoutErrorProfile.root.isVisible = false
            getInit()
        }

        observeMainViewModel()

        // Loading and Error leave the badge showing its last value. A Success with null data is
        // applied as a count of 0.
        mainViewModel.getNotificationCount.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> {
                    return@observe
                }
                is Resource.Success -> {
                    val count = it.data?.unreadCount ?: 0
                    applyNotifCount(count)
                }
                is Resource.Error -> {
                    // do nothing, keep the last state
                }
            }
        }

        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException.
        binding.appBar.btnNotif.setOnClickListener {
            (activity as MainActivity).navigateToNotificationList()
        }
    }

    private fun applyNotifCount(count: Int) {
        binding.appBar.unreadCount.setTextOrHideIfZero(count)
    }

    /**
     * When online, it reads ANDROID_ID from the secure settings and passes it to the presenter,
     * and `!!` throws if the ID or the presenter is null. When offline, it stops the refresh
     * spinner and shows the no-network panel in place of the content.
     */
    fun getInit(){
        if (hasNetworkConnection()){
            val android_id = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
            binding.layoutErrorProfile.root.isVisible = false
            presenter!!.getProfile(android_id!!)
        } else {
            binding.srlProfile.isRefreshing = false
            binding.layoutErrorProfile.root.isVisible = true
            binding.layoutProfile.isVisible = false
            setupNoNetwork()
        }
    }

    private fun observeMainViewModel() {
        // When true, it shows the notification button and the content and starts a load. When
        // false, it shows the login prompt and leaves the error panel's visibility as it was.
        mainViewModel.authenticated.observe(viewLifecycleOwner) {
            if (it) {
                binding.appBar.btnNotif.isVisible = true
                binding.layoutProfile.isVisible = true
                binding.layoutEmptyLogin.isVisible = false
                binding.layoutErrorProfile.root.isVisible = false
                getInit()
            } else {
                binding.appBar.btnNotif.isVisible = false
                binding.layoutProfile.isVisible = false
                binding.layoutEmptyLogin.isVisible = true
            }
        }
    }

    /**
     * Saves the user to Persistent before filling the views, so a later onRefresh can redraw from
     * the stored copy. A blank phone number or address is shown as "-". The image loads only when
     * a medium URL exists; otherwise the previous image stays.
     */
    fun initLayout(user: User) {
        if (!isAdded) return

        binding.layoutErrorProfile.root.isVisible = false
        Persistent.setUserData(user)
        binding.txtName.text = user.name
        binding.txtEmail.text = user.email
        binding.txtDate.text = user.dateJoined
        if (!user.phoneNumber.isNullOrBlank()) {
            binding.txtPhone.text = user.phoneNumber
        } else {
            binding.txtPhone.text = "-"
        }
        if (!user.address.isNullOrBlank()) {
            binding.txtAddress.text = user.address
        } else {
            binding.txtAddress.text = "-"
        }
        user.profilePicture?.medium?.let {
            context?.let { ctx ->
              Glide.with(ctx).load(it)
                  .circleCrop()
                  .into(binding.imgUser)
            }
        }
    }

    /**
     * Same field mapping as initLayout, but without writing back to Persistent, because the data
     * comes from there. It also has no isAdded guard.
     */
    private fun updateProfile(user: User) {
        showLoading(true)
        binding.txtName.text = user.name
        binding.txtEmail.text = user.email
        binding.txtDate.text = user.dateJoined
        if (!user.phoneNumber.isNullOrBlank()) {
            binding.txtPhone.text = user.phoneNumber
        } else {
            binding.txtPhone.text = "-"
        }
        if (!user.address.isNullOrBlank()) {
            binding.txtAddress.text = user.address
        } else {
            binding.txtAddress.text = "-"
        }
        user.profilePicture?.medium?.let {
            context?.let { ctx ->
                Glide.with(ctx).load(it)
                    .circleCrop()
                    .into(binding.imgUser)
            }
        }
        showLoading(false)
    }

    /**
     * Hides the content and shows the generic error panel, whose retry button reloads.
     */
    fun showError(message: String) {
        if (!isAdded) return
        FancyToast.makeText(context, message, 1, FancyToast.Type.FAILURE).show()
        binding.layoutProfile.isVisible = false
        binding.layoutErrorProfile.root.isVisible = true
        setupError()
    }

    /**
     * The yes button dismisses the dialog before logging out, and the no button only dismisses it.
     * The transparent window background lets the layout's own shape show.
     */
    private fun showDialog(){
        val dialog = context?.let { Dialog(it) }
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setContentView(R.layout.confirmation_dialog)
        val yesBtn = dialog?.findViewById(R.id.btn_next) as Button
        val noBtn = dialog.findViewById(R.id.btn_cancel) as Button
        val textDialogTitle = dialog.findViewById(R.id.txt_title_dialog) as TextView
        val textDialogContet = dialog.findViewById(R.id.txt_content_1) as TextView

        textDialogTitle.text = getString(R.string.profile_logout)
        textDialogContet.text = getString(R.string.profile_msg_logout)

        yesBtn.setOnClickListener {
            dialog.dismiss()
            logOutUser()
        }
        noBtn.setOnClickListener { dialog.dismiss() }
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * The yes button only calls the presenter and does not dismiss the dialog, so it stays open
     * while deletion runs.
     */
    private fun showDialogDelete(){
        val dialog = context?.let { Dialog(it) }
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setContentView(R.layout.delete_account_dialog)
        val yesBtn = dialog?.findViewById(R.id.btn_next) as Button
        val noBtn = dialog.findViewById(R.id.btn_cancel) as Button

        yesBtn.setOnClickListener {
            presenter!!.deleteAccount()
        }
        noBtn.setOnClickListener { dialog.dismiss() }
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Clears the logged-in flag and stored user, resets the analytics user ID and signs out of
     * Google. It then posts UpdateMain as sticky, so subscribers that register later still receive
     * it, before telling the presenter and restarting MainActivity.
     */
    fun logOutUser() {
        Persistent.setLoggedIn(false)
        Persistent.clearUserData()
        Firebase.analytics.setUserId(null)
        signOutGoogle()
        EventBus.getDefault().postSticky(UpdateMain())
        presenter?.logout()
        context?.let { MainActivity.start(it, true, true, 0) }
    }

    /**
     * Requests an ID token, a server auth code and the email. The resulting client is used here
     * only by signOutGoogle.
     */
    private fun initGoogleClient() {
        gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestServerAuthCode("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(requireContext(), gso)
    }

    /**
     * The retry listener is replaced on every call, so only the most recent setup's behaviour
     * applies. Retry hides the content before reloading.
     */
    private fun setupError() {
        Glide.with(this)
            .load(R.drawable.il_connection_error)
            .into(binding.layoutErrorProfile.imageError)
        binding.layoutErrorProfile.btnTryAgain.setOnClickListener {
            binding.layoutProfile.isVisible = false
            getInit()
        }
        binding.layoutErrorProfile.titleText.text = getText(R.string.something_error)
        binding.layoutErrorProfile.descText.text = getText(R.string.something_error_desc)
    }

    /**
     * Retry only calls getInit, which hides the content again if the device is still offline.
     */
    private fun setupNoNetwork() {
        Glide.with(this)
            .load(R.drawable.no_internet_edit)
            .into(binding.layoutErrorProfile.imageError)
        binding.layoutErrorProfile.btnTryAgain.setOnClickListener {
            getInit()
        }
        binding.layoutErrorProfile.titleText.text = getText(R.string.something_error_no_internet)
        binding.layoutErrorProfile.descText.text = getText(R.string.something_error_no_internet_desc)
    }

    private fun signOutGoogle(){
        mGoogleSignInClient.signOut()
    }

    /**
     * The check avoids registering twice, which EventBus rejects with an exception. Registering
     * delivers any pending sticky UpdateProfileEvent.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Events reach this fragment only while it is started.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Presenter resources are released and the loading dialog is dismissed before super, so
     * neither outlives the fragment.
     */
    override fun onDestroy() {
        presenter?.doCleanupResources()
        presenter = null
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }

    /**
     * Sticky and delivered on the main thread, so views can be touched directly. The event is not
     * removed, so every onStart redraws from stored data. Nothing happens if no user is stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onRefresh(updateProfileEvent: UpdateProfileEvent) {
        Persistent.getUserData()?.let { updateProfile(it) }
    }
}
