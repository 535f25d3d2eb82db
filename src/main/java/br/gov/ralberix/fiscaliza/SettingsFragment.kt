/*
 * Builds the settings screen by inflating the preference hierarchy from the root_preferences XML
 * resource.
 */
package br.gov.ralberix.fiscaliza

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat

class SettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.root_preferences)
    }
}
