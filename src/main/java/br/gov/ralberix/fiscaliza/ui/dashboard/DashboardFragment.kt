/*
 * Shows a single text view whose content follows the dashboard view model's text LiveData.
 * onCreateView gets the view model scoped to this fragment, inflates the layout and observes with
 * the view lifecycle owner, so updates stop when the view is destroyed.
 */
package br.gov.ralberix.fiscaliza.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import br.gov.ralberix.fiscaliza.R

class DashboardFragment : Fragment() {
    private lateinit var dashboardViewModel: DashboardViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dashboardViewModel = ViewModelProvider(this).get(DashboardViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_dashboard, container, false)
        val textView: TextView = root.findViewById(R.id.text_dashboard)
        dashboardViewModel.text.observe(viewLifecycleOwner, Observer<String> { t -> textView.text = t })
        return root
    }
}
