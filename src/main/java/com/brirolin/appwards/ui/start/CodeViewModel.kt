/*
 * Resolves the API key for the start screen, either by reading the stored key or by exchanging a
 * typed code through the server repository. Results are published as Booleans on two LiveData
 * fields, and every accepted key is copied into Utils.publicApiKey for other code to use.
 */
package com.brirolin.appwards.ui.start

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brirolin.appwards.R
import com.brirolin.appwards.data.repository.ApiKeyRepository
import com.brirolin.appwards.data.repository.AppWardsRepository
import com.brirolin.appwards.entities.ApiKey
import com.brirolin.appwards.input_models.InputApiCode
import com.brirolin.appwards.utils.Utils
import javax.inject.Inject
import kotlinx.coroutines.launch

class CodeViewModel @Inject constructor(private val appWardsRepository: AppWardsRepository, private val apiKeyRepository: ApiKeyRepository): ViewModel() {

   /**
    * Set only by setApiCode, to true on an accepted key or false when the request throws.
    */
   val isCodeValid = MutableLiveData<Boolean>()
   /**
    * Set only by checkCurrentKey, to true if a stored key exists and false otherwise.
    */
   val isKeyValid = MutableLiveData<Boolean>()

   fun checkCurrentKey() {
      viewModelScope.launch {
         val key = apiKeyRepository.findApiKey()
         if (key == null) {
            isKeyValid.value = false
            return@launch
         }
         isKeyValid.value = true
         Utils.publicApiKey = key.key
      }
   }

   fun setApiCode(apiCode: InputApiCode, activity: CodeActivity) {
      // The activity-scoped preferences are fetched before the coroutine starts.
      val pref = activity.getPreferences(Context.MODE_PRIVATE)
      viewModelScope.launch {
         try{
            val key = appWardsRepository.postCode(apiCode)
            // A returned literal "null" string is treated the same as a missing key.
            if (key != null && key != "null") {
               val pEditor = pref.edit()
               // The key is saved in three places: the activity preferences under the public_key
               // resource name, Utils.publicApiKey, and the key repository.
               pEditor.putString(activity.getString(R.string.public_key), key)
               pEditor.apply()
               Utils.publicApiKey = key
               apiKeyRepository.saveApiKey(ApiKey(key))
               isCodeValid.value = true
               return@launch
            }
            // A rejected key shows a toast here and leaves isCodeValid unchanged.
            Toast.makeText(activity, "ERROR", Toast.LENGTH_LONG).show()
         }
       catch (e: Exception) {
          // Exceptions are logged and emitted as an invalid code, which the screen shows as an
          // error.
          Log.e("tryhard", "exception postCode : " + e.message.toString())
          isCodeValid.value = false
       }
      }
   }
}
