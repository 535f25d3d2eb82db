/*
 * Holds the dashboard text in a mutable LiveData seeded with a fixed string and exposes it
 * read-only.
 */
package br.gov.ralberix.fiscaliza.ui.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DashboardViewModel : ViewModel() {
    private val _text: MutableLiveData<String> = MutableLiveData<String>().apply { value = "This is dashboard Fragment" }

    val text: LiveData<String> = _text
}
