/*
 * Covers the profile tab and the screens it opens: showing the profile, offering login when logged
 * out, editing the name, address and picture, password rules, account deletion and logout. Screens
 * started from the tab are caught from the shadow's next started intent, and follow builds them
 * into running activities. A picked picture is answered by Gallery, a ContentProvider that turns a
 * content URI back into the path of a file written to the temporary folder. That gives
 * EditProfileActivity a real file of a chosen size. Results are checked on screen, in Persistent
 * and in the backend's stored user record.
 */
package com.brarizo.sejasa.customerapp.modules.main.profile

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.utils.Constants
import com.brarizo.sejasa.customerapp.host.AppRule
import com.brarizo.sejasa.customerapp.modules.auth.LoginActivity
import com.brarizo.sejasa.customerapp.modules.auth.VerifyNumberActivity
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.main.lastToast
import com.brarizo.sejasa.customerapp.modules.main.openTab
import com.brarizo.sejasa.customerapp.modules.main.signIn
import com.brarizo.sejasa.customerapp.modules.main.tab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfileTabTest {
    @get:Rule val app = AppRule()
    /**
     * Holds the picture files, which are deleted after each test.
     */
    @get:Rule val folder = TemporaryFolder()

    /** The device's gallery: a picked picture's content URI answers its file path. */
    class Gallery : ContentProvider() {
        // Returning true reports the provider as ready.
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(uri.getQueryParameter("path"))) }
        override fun getType(uri: Uri): String = "image/png"
        // Writes are not supported: insert returns null, and delete and update report 0 rows.
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /**
     * Signs in, opens the tab and waits until the name is filled, so callers start from a loaded
     * profile.
     */
    private fun profileTab(): MainActivity {
        signIn()
        val main = openTab(R.id.nav_profile)
        val name = main.tab<ProfileFragment>().requireView().findViewById<TextView>(R.id.txt_name)
        app.settle({ name.text.isNotEmpty() })
        return main
    }

    private fun MainActivity.page(): View = tab<ProfileFragment>().requireView()

    /**
     * Asserts the class of the next started intent, then builds that activity from the same intent
     * through setup, which takes it to the resumed state.
     */
    private fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        val next = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, next.component!!.className)
        return Robolectric.buildActivity(cls, next).setup().get()
    }

    private fun picture(kb: Int): Uri {
        // The file holds kb × 1024 zero bytes. For example, picture(2000) writes 2,048,000 bytes.
        val file = File(folder.root, "me.png").apply { writeBytes(ByteArray(kb * 1024)) }
        // Gallery is registered under the "gallery" authority, which the URI below names.
        Robolectric.setupContentProvider(Gallery::class.java, "gallery")
        // The path is encoded so that it stays a single query parameter.
        return Uri.parse("content://gallery/1?path=" + Uri.encode(file.absolutePath))
    }

    private fun EditProfileActivity.pick(uri: Uri) {
        // The storage permissions are granted before the click, since the picker intent is
        // expected right after it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*Constants.PERMISSIONS_STORAGE)
        findViewById<View>(R.id.btn_edit_foto).performClick()
        val pick = shadowOf(this).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // The pick result is delivered as RESULT_OK with the URI as its data, as if chosen in the
        // gallery.
        shadowOf(this).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun theProfileFromTheStandInShows() {
        val page = profileTab().page()
        assertEquals("Budi Santoso", page.findViewById<TextView>(R.id.txt_name).text.toString())
        assertEquals("budi@example.com", page.findViewById<TextView>(R.id.txt_email).text.toString())
        assertEquals("081234567890", page.findViewById<TextView>(R.id.txt_phone).text.toString())
        assertEquals("Jl. Merdeka No. 1", page.findViewById<TextView>(R.id.txt_address).text.toString())
        // The loaded profile is also saved to Persistent.
        assertEquals("Budi Santoso", Persistent.getUserData()!!.name)
    }

    @Test
    fun loggedOutTheTabOffersLogin() {
        val main = openTab(R.id.nav_profile)
        // When logged out, the tab shows the empty login layout.
        assertEquals(View.VISIBLE, main.page().findViewById<View>(R.id.layout_empty_login).visibility)
        main.page().findViewById<View>(R.id.btn_login).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun editingSendsNameAddressAndPictureAndTheTabShowsThem() {
        val main = profileTab()
        main.page().findViewById<View>(R.id.btn_edit_profile).performClick()
        val edit = follow(main, EditProfileActivity::class.java)
        assertEquals("Budi Santoso", edit.findViewById<EditText>(R.id.edt_profile_name).text.toString())

        edit.findViewById<EditText>(R.id.edt_profile_name).setText("Budi S.")
        edit.findViewById<EditText>(R.id.edt_profile_address).setText("Jl. Baru 2")
        // A 10 KB picture, well under the size limit.
        edit.pick(picture(10))
        edit.findViewById<View>(R.id.btn_save).performClick()
        app.settle({ edit.isFinishing })

        assertTrue(edit.isFinishing)
        // The backend's user record is looked up by email.
        val stored = app.backend.user("budi@example.com")!!
        assertEquals("Budi S.", stored.get("name").asString)
        assertEquals("Jl. Baru 2", stored.get("address").asString)
        // Only the file name is checked, since the folder path changes from run to run.
        assertTrue(stored.get("image").asString.endsWith("me.png"))
        // The tab shows the new values after the edit screen finishes, without being opened again.
        assertEquals("Budi S.", main.page().findViewById<TextView>(R.id.txt_name).text.toString())
        assertEquals("Jl. Baru 2", main.page().findViewById<TextView>(R.id.txt_address).text.toString())
    }

    @Test
    fun aPictureOf2000KbOrMoreIsRefusedAndChangeGoesToPhoneVerification() {
        val main = profileTab()
        main.page().findViewById<View>(R.id.btn_edit_profile).performClick()
        val edit = follow(main, EditProfileActivity::class.java)
        // A 2000 KB picture is refused with this toast.
        edit.pick(picture(2000))
        assertEquals(edit.getString(R.string.profile_msg_file_size), lastToast())

        // txt_change starts phone verification and tells it which screen asked.
        edit.findViewById<View>(R.id.txt_change).performClick()
        val verify = shadowOf(edit).nextStartedActivity
        assertEquals(VerifyNumberActivity::class.java.name, verify.component!!.className)
        assertEquals("edit_profile", verify.getStringExtra("from_screen"))
    }

    /**
     * Fills the old, new and confirm fields, then taps save, so each call is one complete attempt.
     */
    private fun ChangePasswordActivity.fill(old: String, new: String, confirm: String) {
        findViewById<EditText>(R.id.edt_old_password).setText(old)
        findViewById<EditText>(R.id.edt_new_password).setText(new)
        findViewById<EditText>(R.id.edt_type_new_password).setText(confirm)
        findViewById<View>(R.id.btn_save).performClick()
    }

    @Test
    fun changingThePasswordLogsOutAndRestartsMain() {
        val main = profileTab()
        main.page().findViewById<View>(R.id.btn_change_password).performClick()
        val screen = follow(main, ChangePasswordActivity::class.java)
        // The old password matches the one the backend holds.
        screen.fill("rahasia123", "baru12345", "baru12345")
        app.settle({ screen.isFinishing })

        assertEquals("baru12345", app.backend.user("budi@example.com")!!.get("password").asString)
        assertFalse(Persistent.isLoggedIn())
        val restart = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // The restart intent must carry the FLAG_ACTIVITY_CLEAR_TASK bit.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun passwordRulesAndAWrongOldPassword() {
        val main = profileTab()
        main.page().findViewById<View>(R.id.btn_change_password).performClick()
        val screen = follow(main, ChangePasswordActivity::class.java)
        val newError = screen.findViewById<TextView>(R.id.txt_new_password_error)
        val confError = screen.findViewById<TextView>(R.id.txt_conf_new_password_error)

        // A five-character new password shows the rule error under the new field only.
        screen.fill("rahasia123", "abc12", "abc12")
        assertEquals(View.VISIBLE, newError.visibility)
        assertEquals(screen.getString(R.string.auth_msg_invalid_password), newError.text.toString())
        assertNotEquals(View.VISIBLE, confError.visibility)

        // A valid new password with a confirmation that differs shows only the confirmation error.
        screen.fill("rahasia123", "baru12345", "baru1234")
        assertNotEquals(View.VISIBLE, newError.visibility)
        assertEquals(View.VISIBLE, confError.visibility)

        // A wrong old password passes the local checks, and the server refuses it. Its message is
        // shown in the toast, the session stays and the stored password is unchanged.
        screen.fill("salah999", "baru12345", "baru12345")
        app.settle({ lastToast() != null })
        assertEquals("Password gagal diubah: Password lama salah", lastToast())
        assertTrue(Persistent.isLoggedIn())
        assertEquals("rahasia123", app.backend.user("budi@example.com")!!.get("password").asString)
    }

    @Test
    fun deletingTheAccountRequestsItOnTheStandInAndLogsOut() {
        val main = profileTab()
        main.page().findViewById<View>(R.id.btn_delete_account).performClick()
        // The action is confirmed through btn_next of the latest dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_next).performClick()
        app.settle({ !Persistent.isLoggedIn() })

        // The backend's record is flagged for deletion, not removed.
        assertTrue(app.backend.user("budi@example.com")!!.get("deletion_requested").asBoolean)
        assertFalse(Persistent.isLoggedIn())
        assertEquals(MainActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun loggingOutClearsTheSessionAndRestartsMainOnHome() {
        val main = profileTab()
        main.page().findViewById<View>(R.id.btn_logout).performClick()
        // The checks below run with no settle, so the logout takes effect as soon as it is
        // confirmed.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_next).performClick()

        assertFalse(Persistent.isLoggedIn())
        assertNull(Persistent.getUserData())
        val restart = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // The restart asks for screen 0, which the test name ties to the home tab.
        assertEquals(0, restart.getIntExtra("screen", -1))
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}
