package br.gov.ralberix.fiscaliza

import android.widget.TextView
import br.gov.ralberix.fiscaliza.R.id.*
import com.gun0912.tedpermission.provider.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val controller by lazy {
        Robolectric.setupContentProvider(TedPermissionProvider::class.java)
        Robolectric.buildActivity(MainActivity::class.java).setup()
    }
    private val activity get() = controller.get()
    private val shown get() = activity.supportFragmentManager.findFragmentById(container)!!
    private val dashboard get() = shown.childFragmentManager.findFragmentById(R.id.dashboard)!!
    private val screen get() = "${shown.tag} ${activity.supportActionBar!!.title}"

    @Test
    fun launchShowsHomeWithDashboardAndTitle() {
        assertEquals("HomeFragment Fiscaliza ", screen)
        assertEquals("This is dashboard Fragment", (dashboard.view as TextView).text)
    }
}
