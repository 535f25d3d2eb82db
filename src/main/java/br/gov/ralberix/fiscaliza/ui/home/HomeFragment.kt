/*
 * Home tab fragment whose view is inflated from the fragment_home layout.
 */
package br.gov.ralberix.fiscaliza.ui.home

import androidx.fragment.app.Fragment
import br.gov.ralberix.fiscaliza.R

class HomeFragment : Fragment(R.layout.fragment_home)
