/*
 * Notifications tab fragment that only inflates the fragment_notifications layout.
 */
package br.gov.ralberix.fiscaliza.ui.notifications

import androidx.fragment.app.Fragment
import br.gov.ralberix.fiscaliza.R

class NotificationsFragment : Fragment(R.layout.fragment_notifications)
