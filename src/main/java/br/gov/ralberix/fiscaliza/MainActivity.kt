/*
 * Hosts the app's bottom-navigation screen. It swaps the home, notifications and settings
 * fragments into the container view, sets the action-bar title for each, and asks for storage
 * write permission on start. onCreate wires the action bar and the bottom navigation to the
 * NavController, then installs its own item listener, which from then on decides what each tap
 * shows. The home title carries an environment label that getNomeAmbiente builds from the default
 * shared preferences.
 */
package br.gov.ralberix.fiscaliza

import android.Manifest
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.preference.PreferenceManager
import br.gov.ralberix.fiscaliza.ui.home.HomeFragment
import br.gov.ralberix.fiscaliza.ui.notifications.NotificationsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission

class MainActivity : AppCompatActivity() {
    /**
     * Each known item replaces whatever fragment is in R.id.container with a new instance tagged
     * by its class name, and returns true so the item is shown as selected. The non-null assertion
     * on supportActionBar requires the activity theme to provide an action bar.
     */
    private val navigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener {
        when (it.itemId) {
            R.id.navigation_home -> {
                val f = HomeFragment()
                supportFragmentManager.beginTransaction().replace(R.id.container, f, f.javaClass.simpleName).commit()
                supportActionBar!!.title = getString(R.string.app_name) + " " + getNomeAmbiente()
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_notifications -> {
                val f = NotificationsFragment()
                supportFragmentManager.beginTransaction().replace(R.id.container, f, f.javaClass.simpleName).commit()
                supportActionBar!!.title = getString(R.string.title_notifications)
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_settings -> {
                val f = SettingsFragment()
                supportFragmentManager.beginTransaction().replace(R.id.container, f, f.javaClass.simpleName).commit()
                supportActionBar!!.title = getString(R.string.title_settings)
                return@OnNavigationItemSelectedListener true
            }
        }
        // Unknown item ids fall through to false, which leaves the current selection unchanged.
        false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        val navController = findNavController(R.id.nav_host_fragment)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        val appBarConfiguration = AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_notifications,
                R.id.navigation_settings)
                .setFallbackOnNavigateUpListener { false }
                .build()
        // Liga a AppBar ao NavController
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)
        // This is set after setupWithNavController, so it replaces the listener that call
        // installed, and item taps run the fragment swaps above.
        navView.setOnNavigationItemSelectedListener(navigationItemSelectedListener)
        // Reselecionar o item atual não faz nada
        navView.setOnNavigationItemReselectedListener {
        }

        // Permissão para usar o Storage (biblioteca TedPermission)
        val permissionlistener: PermissionListener = object : PermissionListener {
            override fun onPermissionGranted() {
            }

            override fun onPermissionDenied(deniedPermissions: List<String?>) {
                Toast.makeText(this@MainActivity, "Você negou permissão de Armazenamento\n" + deniedPermissions, Toast.LENGTH_SHORT).show()
            }
        }

        // The check runs on every onCreate, including recreations. The grant callback is empty, so
        // only a denial has a visible effect, through the toast.
        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("Permissão para Armazenamento é necessária para atualizar o app.\n\n")
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check()

        // This runs only on first creation. After a recreation the fragment manager restores the
        // fragment already in the container, so HomeFragment is not added a second time.
        if (savedInstanceState == null) {
            val f = HomeFragment()
            supportFragmentManager.beginTransaction().replace(R.id.container, f, f.javaClass.simpleName).commit()
            supportActionBar!!.title = getString(R.string.app_name) + " " + getNomeAmbiente()
        }
    }

    /**
     * Developer mode is checked last, so it overrides the test label. With ambiente "HM" and
     * modo_desenvolvedor true, the result is "DEV " plus the stored servidor_ip. With neither set,
     * it returns an empty string.
     */
    private fun getNomeAmbiente(): String {
        var amb = ""
        if (PreferenceManager.getDefaultSharedPreferences(this).getString("ambiente", "").equals("HM"))
            amb = "Homologação (para testes)"
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("modo_desenvolvedor", false)) {
            val ip = PreferenceManager.getDefaultSharedPreferences(this).getString("servidor_ip", "")
            amb = "DEV $ip"
        }
        return amb
    }
}
