/*
 * Drives MainActivity under Robolectric to check tab navigation, action bar titles, the
 * settings-driven title suffix, recreation and the storage permission flow. Its computed
 * properties re-read the shown fragment and title on each access, so they always reflect the
 * latest state.
 */
package br.gov.ralberix.fiscaliza

import android.content.pm.PackageManager.*
import android.view.View
import android.widget.TextView
import androidx.preference.*
import br.gov.ralberix.fiscaliza.R.id.*
import com.gun0912.tedpermission.*
import com.gun0912.tedpermission.provider.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val controller by lazy {
        // Registered before the activity is built so it is in place when setup drives the activity
        // through its lifecycle.
        Robolectric.setupContentProvider(TedPermissionProvider::class.java)
        Robolectric.buildActivity(MainActivity::class.java).setup()
    }
    private val activity get() = controller.get()
    private val shown get() = activity.supportFragmentManager.findFragmentById(container)!!
    private val dashboard get() = shown.childFragmentManager.findFragmentById(R.id.dashboard)!!
    // Joins the fragment tag and the action bar title; the home title ends with a space when no
    // suffix applies, e.g. "HomeFragment Fiscaliza ".
    private val screen get() = "${shown.tag} ${activity.supportActionBar!!.title}"

    private fun tap(item: Int): String {
        activity.findViewById<View>(item).performClick()
        // Runs the work the click posted, such as the fragment swap, before the screen is read.
        ShadowLooper.idleMainLooper()
        return screen
    }

    private fun <T : Preference> setting(key: String) = (shown as SettingsFragment).findPreference<T>(key)!!

    @Test
    fun launchShowsHomeWithDashboardAndTitle() {
        assertEquals("HomeFragment Fiscaliza ", screen)
        assertEquals("This is dashboard Fragment", (dashboard.view as TextView).text)
    }

    @Test
    fun tabsSwapFragmentsAndTitles() {
        assertEquals("NotificationsFragment Notificações", tap(navigation_notifications))
        val notifications = shown
        // Tapping the current tab again must keep the same fragment instance rather than create a
        // new one.
        tap(navigation_notifications)
        assertSame(notifications, shown)
        assertEquals("SettingsFragment Configurações", tap(navigation_settings))
    }

    @Test
    fun settingsPutTheEnvironmentInTheTitle() {
        tap(navigation_settings)
        // Index 1 picks the second environment entry, which the home title then shows as
        // "Homologação (para testes)".
        setting<ListPreference>("ambiente").setValueIndex(1)
        assertEquals("HomeFragment Fiscaliza Homologação (para testes)", tap(navigation_home))
        tap(navigation_settings)
        // With developer mode on, the title shows DEV and the server address instead of the
        // environment label.
        setting<SwitchPreferenceCompat>("modo_desenvolvedor").isChecked = true
        setting<EditTextPreference>("servidor_ip").text = "127.0.0.1"
        assertEquals("HomeFragment Fiscaliza DEV 127.0.0.1", tap(navigation_home))
    }

    @Test
    fun recreationKeepsTheShownFragmentAndViewModel() {
        val models = dashboard.viewModelStore
        // The dashboard must get the same ViewModelStore after recreation, so its view models
        // survive.
        controller.recreate()
        assertSame(models, dashboard.viewModelStore)
        assertEquals("This is dashboard Fragment", (dashboard.view as TextView).text)
        tap(navigation_notifications)
        controller.recreate()
        assertEquals("NotificationsFragment", shown.tag)
    }

    private fun answerPermission(result: Int) = Shadows.shadowOf(activity.application).run {
        // Builds the permission activity from the intent the app started, then answers its last
        // request directly.
        val ted = Robolectric.buildActivity(TedPermissionActivity::class.java, nextStartedActivity).setup().get()
        val request = Shadows.shadowOf(ted).lastRequestedPermission
        // Granting in the shadow application first makes the permission read as held when the
        // result arrives.
        if (result == PERMISSION_GRANTED) grantPermissions(*request.requestedPermissions)
        ted.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        // Returns the latest dialog, or null when none was shown, as after a grant.
        ShadowDialog.getLatestDialog()
    }

    @Test
    fun deniedPermissionShowsMessageThenToast() {
        val dialog = answerPermission(PERMISSION_DENIED)
        assertTrue(dialog.findViewById<TextView>(android.R.id.message).text.startsWith("Permissão para Armazenamento"))
        dialog.findViewById<TextView>(android.R.id.button2).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Você negou permissão de Armazenamento\n[android.permission.WRITE_EXTERNAL_STORAGE]", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun grantedPermissionShowsNoToast() {
        assertNull(answerPermission(PERMISSION_GRANTED))
        assertNull(ShadowToast.getLatestToast())
    }
}
