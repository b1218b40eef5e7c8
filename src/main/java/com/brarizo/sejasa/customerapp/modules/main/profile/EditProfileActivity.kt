/*
 * Lets the user edit their stored profile. It fills the form from Persistent user data and enables
 * saving only while name and phone are non-empty. It also accepts a picked local image under 2000
 * KB as the new picture. On save it builds a map of multipart bodies from the fields and the
 * optional image and hands it to EditProfilePresenter. The presenter is created first in onCreate
 * and released in onDestroy along with the loading dialog, and showLoading, showError, showSuccess
 * and setEventUpdate are public for outside callers.
 */
package com.brarizo.sejasa.customerapp.modules.main.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseActivity
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.domain.model.events.UpdateProfileEvent
import com.brarizo.sejasa.customerapp.core.utils.Constants
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.databinding.ActivityEditProfileBinding
import com.brarizo.sejasa.customerapp.modules.auth.VerifyNumberActivity
import com.brarizo.sejasa.customerapp.modules.customviews.FancyToast
import com.brarizo.sejasa.customerapp.modules.customviews.GenericDialog
import com.brarizo.sejasa.customerapp.modules.main.profile.presenter.EditProfilePresenter

import java.io.File

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

class EditProfileActivity : BaseActivity<ActivityEditProfileBinding>(ActivityEditProfileBinding::inflate) {

	private var presenter: EditProfilePresenter? = null
	private var loadingDialog: AlertDialog? = null
	/**
	 * Validity flags that both watchers check together; addressVal starts true and no code here
	 * changes it, so the address never blocks saving.
	 */
	private var nameVal = false
	private var phoneVal = false
	private var addressVal = true
	/**
	 * Set only after a successful pick; while null, setParam sends no picture part.
	 */
	private var image: File? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		presenter = EditProfilePresenter(this)

		initActionBar(binding.toolbarEditProfile, getString(R.string.profile_edit))

		binding.edtProfileName.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {

			}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

			}

			// Emptying the field disables save at once. Typing enables it only if the other flags
			// are also true, so a name alone keeps save disabled until the phone is filled.
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				val length = s.toString().length
				if (length == 0) {
					binding.btnSave.isEnabled = false
					nameVal = false
				} else {
					nameVal = true
					if (nameVal && phoneVal && addressVal) {
						binding.btnSave.isEnabled = true
					}
				}
			}
		})

		binding.edtProfilePhone.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {

			}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

			}

			// Same gating as the name watcher, driven by phoneVal.
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				val length = s.toString().length
				if (length == 0) {
					binding.btnSave.isEnabled = false
					phoneVal = false
				} else {
					phoneVal = true
					if (nameVal && phoneVal && addressVal) {
						binding.btnSave.isEnabled = true
					}
				}
			}
		})

		// Runs after both watchers are attached, so the setText calls in initLayout fire them and
		// set nameVal and phoneVal from the stored data.
		initLayout()

		binding.btnSave.setOnClickListener {
			if (hasNetworkAvailable()) {
				setParam()
			} else {
				showError(getString(R.string.something_error_no_internet_desc))
			}
		}

		binding.btnEditFoto.setOnClickListener {
			// Without storage permission this tap only requests it, and the picker opens on a
			// later tap once permission is held.
			if (!Util.checkPermission(this@EditProfileActivity, Constants.PERMISSIONS_STORAGE)) {
				Util.requestPermission(this@EditProfileActivity, Constants.PERMISSIONS_STORAGE)
			} else {
				pickPicture()
			}
		}

		binding.txtChange.setOnClickListener {
			navigateToVerifyNumber()
		}
	}

	private fun pickPicture() {
		val intent = Intent()
		intent.type = "image/*"
		intent.action = Intent.ACTION_PICK
		intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
		startActivityForResult(intent, Constants.PICK_IMAGE)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (requestCode == Constants.PICK_IMAGE) {
			if (resultCode != Activity.RESULT_OK) {
				return
			}

			val selectedImage = data?.data
			if (selectedImage != null) {
				// Turns the content Uri into a file path; a null path leaves file null and falls
				// through to the error branch.
				val value = Util.getAbsolutePath(this@EditProfileActivity, selectedImage)

				val file = value?.let { File(it) }

				// size in KB
				val size = (file?.length() ?: 0L) / 1024
				// A rejected pick keeps any image chosen earlier in image.
				if (file != null && size < 2000) {
					image = file
					Glide.with(this).load(value).apply(RequestOptions.placeholderOf(R.drawable.ic_user).error(R.drawable.ic_user)).into(binding.imgUser)
				} else {
					val s = getString(R.string.profile_msg_file_size)
					showError(s)
					return
				}

			}

			return
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item?.itemId) {
			android.R.id.home -> {
				finish()
				return true
			}
		}
		return false
	}

	/**
	 * If no user data is stored, every field is set to null and stays empty, so save remains
	 * disabled.
	 */
	fun initLayout() {
		val userData = Persistent.getUserData()
		binding.edtProfileName.setText(userData?.name)
		binding.edtProfileEmail.setText(userData?.email)
		binding.edtProfileDate.setText(userData?.dateJoined)
		binding.edtProfilePhone.setText(userData?.phoneNumber)
		binding.edtProfileAddress.setText(userData?.address)

		val profilePicture = userData?.profilePicture?.medium
		if (userData != null && profilePicture != null) {
			Glide.with(this).load(profilePicture).into(binding.imgUser)
		}
	}

	/**
	 * Reads the current text at click time. The keys use the bracketed user[...] form, and an
	 * empty address is still sent as an empty part.
	 */
	private fun setParam() {
		val requestBodyMap = HashMap<String, RequestBody>()
		val name = RequestBody.create(MediaType.parse("multipart/form-data"), binding.edtProfileName.text.toString())
		requestBodyMap.put("user[name]", name)
		val phone = RequestBody.create(MediaType.parse("multipart/form-data"), binding.edtProfilePhone.text.toString())
		requestBodyMap.put("user[phone_number]", phone)
		val address = RequestBody.create(MediaType.parse("multipart/form-data"), binding.edtProfileAddress.text.toString())
		requestBodyMap.put("user[address]", address)
		image?.let {
			// Packs the filename into the part name, so for photo.jpg the key becomes
			// user[profile_picture]"; filename="photo.jpg. Once quoted into a Content-Disposition
			// header, this yields both name and filename.
			val what = "user[profile_picture]\"; filename=\"" + it.name
			val requestFile = RequestBody.create(MediaType.parse("image/png"), it)
			requestBodyMap.put(what, requestFile)
		}
		presenter?.editProfile(requestBodyMap)
	}

	fun showError(message: String) {
		// Skips the toast while the activity is finishing.
		if (!isFinishing) {
			FancyToast.makeText(this@EditProfileActivity, message, Toast.LENGTH_LONG, FancyToast.Type.FAILURE).show()
		}
	}

	fun showSuccess(message: String) {
		if (!isFinishing) {
			FancyToast.makeText(this@EditProfileActivity, message, Toast.LENGTH_LONG, FancyToast.Type.SUCCESS).show()
		}
	}

	private fun navigateToVerifyNumber() {
		VerifyNumberActivity.start(this@EditProfileActivity, "edit_profile")
	}

	fun setEventUpdate(){
		// Posted sticky, so a subscriber that registers after this call still receives the latest
		// event.
		EventBus.getDefault().postSticky(UpdateProfileEvent())
	}

	override fun showLoading(isShow: Boolean) {
		if (isShow) {
			// Created once on first use and reused. hide keeps it for the next show, and only
			// onDestroy dismisses it.
			if (loadingDialog == null) {
				loadingDialog = GenericDialog.createLoadingDialog(this@EditProfileActivity, getString(R.string.loading))
			}
			loadingDialog?.show()
		} else {
			if (loadingDialog != null) {
				loadingDialog?.hide()
			}
		}
	}

	override fun onDestroy() {
		// Cleans up the presenter before the dialog is dismissed and before super.onDestroy runs.
		presenter?.doCleanupResources()
		presenter = null
		loadingDialog?.dismiss()
		loadingDialog = null
		super.onDestroy()
	}

	companion object {
		/**
		 * Starts the screen for a result under the caller's request code.
		 */
		fun start(context: Activity, reqCode: Int) {
			val intent = Intent(context, EditProfileActivity::class.java)
			context.startActivityForResult(intent, reqCode)
		}
	}

}
