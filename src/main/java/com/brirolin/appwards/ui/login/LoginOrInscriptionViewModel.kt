/*
 * Empty ViewModel that holds an injected SelfServiceRepository and declares no state or methods of
 * its own.
 */
package com.brirolin.appwards.ui.login

import androidx.lifecycle.ViewModel
import com.brirolin.appwards.data.repository.SelfServiceRepository
import javax.inject.Inject

class LoginOrInscriptionViewModel @Inject constructor(private val selfServiceRepository: SelfServiceRepository): ViewModel() {
}
