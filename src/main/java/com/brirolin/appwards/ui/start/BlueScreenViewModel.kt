/*
 * Downloads the kiosk's design config and product catalog from remote repositories, stores them
 * locally, and saves their pictures as image files under a path given by the caller. Each public
 * method launches a coroutine in viewModelScope and reports its outcome only through the LiveData
 * fields, which the screen observes. getConfigDownload replaces the stored design, starts all
 * photo downloads at once, then awaits them in photo order. getProducts first loads the
 * self-service settings into Utils and stops if none arrive, then fetches the products and
 * downloads each picture one at a time. The stored catalog is replaced only when every picture was
 * saved.
 */
package com.brirolin.appwards.ui.start

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brirolin.appwards.data.repository.AppWardsBearerRepository
import com.brirolin.appwards.data.repository.ConfigRepository
import com.brirolin.appwards.data.repository.ProductsRepository
import com.brirolin.appwards.data.repository.SelfServiceRepository
import com.brirolin.appwards.entities.ConfigSetUpEntity
import com.brirolin.appwards.entities.ProductsResponse
import com.brirolin.appwards.entities.SelfServiceResponse
import com.brirolin.appwards.utils.BitmapWizard
import com.brirolin.appwards.utils.Utils
import com.gartavio.HyperLog
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class BlueScreenViewModel @Inject constructor(
    private val productsRepository: ProductsRepository,
    private val selfServiceRepository: SelfServiceRepository,
    private val appWardsBearerRepository: AppWardsBearerRepository,
    private val configRepository: ConfigRepository) : ViewModel() {


    /**
     * Set to null when the self-service call throws, and getProducts then stops before fetching
     * products.
     */
    var selfService: SelfServiceResponse? = null
    val localConfigSetUp: MutableLiveData<ConfigSetUpEntity> = MutableLiveData()
    /**
     * Posted only when a design was received. It is true only if every photo with both a name and
     * a source saved successfully.
     */
    val isAllPictureSaved: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Posted false when the product fetch fails or any picture fails to save, and true after the
     * catalog is replaced. Nothing is posted when the self-service step fails.
     */
    val isAllProductSaves: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * These progress flags are only ever set to true in this class.
     */
    val stateProgressBarConfig = MutableLiveData<Boolean>()
    val stateProgressBarCatalog = MutableLiveData<Boolean>()

    /**
     * The path is the folder handed to BitmapWizard.saveBitmap, and each file is named after its
     * photo name.
     */
    fun getConfigDownload(path: String) {
        HyperLog.d("BlueScreenViewModel", "getConfigDownload path $path")

        viewModelScope.launch {
            var isAllBitmapSave = true
            val listDefaultBitmap :  ArrayList<Deferred<Bitmap?>> = ArrayList()
            val designResponse = configRepository.getDesignRemoteConfig()
            // This is posted before the null check, so the flag turns true even when the design
            // fetch returns null.
            stateProgressBarConfig.postValue(true)
            if (designResponse == null) {
                HyperLog.e("BlueScreenViewModel", "getConfigDownload result null")
                return@launch
            }
            // The old design is deleted and the new one saved before any photo is downloaded, so a
            // failed photo still leaves the new design stored.
            configRepository.deleteDesignIntoDatabase()
            configRepository.saveDesignIntoDatabase(designResponse)
            designResponse.photos?.forEach { photo ->
                val url = photo?.src?.let { URL(it) }
                // A null photo or source still adds a deferred that yields null, which keeps one
                // deferred per photo so the indexes below line up. GlobalScope work is not
                // cancelled when the ViewModel is cleared.
                listDefaultBitmap.add(GlobalScope.async {
                    url?.let { BitmapWizard.toBitmap(it) } })

            }

            // Deferreds were added in the same order as the photos, so index i pairs each bitmap
            // with photo i. A photo with no name or no source is never awaited or saved and does
            // not clear the success flag.
            listDefaultBitmap.forEachIndexed { index, deferredBitmap ->
                designResponse.photos?.get(index)?.takeIf { it.src != null }?.name?.let { nameFeed ->
                    if (!BitmapWizard.saveBitmap(deferredBitmap.await(), path, nameFeed)) {
                        HyperLog.e("BlueScreenViewModel",
                            "getConfigDownload BitmapWizard.saveBitmap error")
                        isAllBitmapSave = false
                    }
                }
            }

            // For example, with three named photos where one save fails, false is posted.
            isAllPictureSaved.postValue(isAllBitmapSave)

        }
    }


    fun getProducts(path: String) {
        HyperLog.d("BlueScreenViewModel", "getProducts path $path")

        viewModelScope.launch {
            stateProgressBarCatalog.postValue(true)
            var allSaved = true
            // Any exception becomes null here, which ends the run at the elvis return below.
            selfService = try {
                appWardsBearerRepository.getSelfService()

            } catch (e: Exception) {
                HyperLog.e("BlueScreenViewModel", "getSelfService error ${e.message}")
                null
            }

            // A null reference defaults to "B1", and the ticket template is null when there are no
            // receipt templates.
            selfService?.let {
                selfServiceRepository.saveSelfService(it)
                Utils.cachedTimeOut = it.timeoutInSeconds
                Utils.kioskId = it.id
                Utils.kioskReference = it.reference?: "B1"
                Utils.ticketTemplate = it.receiptTemplates.firstOrNull()?.template
                Utils.lastConfigTimestamp = it.productsLastUpdated
                Utils.showBipperScreen = it.showBipperScreen
                Utils.showCustomerNameScreen = it.showCustomerNameScreen
            } ?: return@launch

            // A thrown exception becomes null, which leads to the else branch and a posted false.
            val productsResponse = try {
                appWardsBearerRepository.getProductsResponse()

            } catch (e: Exception) {
                HyperLog.e("BlueScreenViewModel", "exception : ${e.message}")
                null
            }

            if (productsResponse != null) {
                HyperLog.e("BlueScreenViewModel", "productsResponse is not null")
                val listProductResponse: ArrayList<ProductsResponse> = ArrayList()
                // Pictures are downloaded for every category. Only categories whose showInPos is
                // exactly true, with null counting as false, go into the stored list.
                for (productResponse in productsResponse) {
                    if(productResponse.showInPos == true){
                        listProductResponse.add(productResponse)
                    }
                    // The category picture is fetched when the category has one
                    productResponse.picture?.let {
                        val url = URL(it.src)
                        // async is awaited at once, so downloads run one after another. The file
                        // is named by the category id.
                        val pictureBitmap = GlobalScope.async { BitmapWizard.toBitmap(url) }.await()
                        val isBitmapSave =
                            BitmapWizard.saveBitmap(pictureBitmap, path, productResponse.id)
                        if (!isBitmapSave) {
                            allSaved = false
                        }
                    }

                        for (product in productResponse.products) {
                            product.picture?.let {
                                val urlMenu = URL(it.src)

                                val pictureBitmap =
                                    GlobalScope.async { BitmapWizard.toBitmap(urlMenu) }.await()
                                // Product pictures are named by the product id.
                                val isBitmapSave = BitmapWizard.saveBitmap(pictureBitmap, path, product.id)
                                if (!isBitmapSave) {
                                    HyperLog.e("BlueScreenViewModel", "BitmapWizard.saveBitmap error")
                                    allSaved = false
                                }
                            }

                            // For each value of each non-null variant, the product's own picture
                            // is downloaded again and saved under the value's id.
                            product.variants?.forEach {
                                it?.values?.forEach { value ->
                                    product.picture?.let { picturePhoto ->
                                        val urlVariant = URL(picturePhoto.src)
                                        val pictureBitmap =
                                            GlobalScope.async { BitmapWizard.toBitmap(urlVariant) }.await()
                                        val isBitmapSave =
                                            BitmapWizard.saveBitmap(pictureBitmap, path, value.id.toString())
                                        if (!isBitmapSave) {
                                            HyperLog.e("BlueScreenViewModel", "BitmapWizard.saveBitmap error")
                                            allSaved = false
                                        }
                                    }
                                }
                            }
                        }
                }

                // For example, with ten pictures where one fails, the stored catalog is left
                // untouched and false is posted. Only a full success deletes and then rewrites it.
                if (allSaved) {
                    productsRepository.deleteProductsResponse()
                } else {
                    isAllProductSaves.postValue(allSaved)
                    return@launch
                }
                productsRepository.saveProductsResponse(listProductResponse)
                // This keeps an in-memory copy of the filtered list for other code that reads
                // Utils.
                Utils.productsResponse = listProductResponse
                isAllProductSaves.postValue(allSaved)
            } else{
                HyperLog.e("BlueScreenViewModel", "productsResponse is null")

                isAllProductSaves.postValue(false)
                return@launch

            }
        }
    }

    /**
     * Posts only when a local config exists. On null nothing is posted, so observers keep their
     * previous value.
     */
    fun getLocalSetUpConfiguration() {
        viewModelScope.launch {
            val localSetUpConfig = configRepository.getLocalConfig()
            localSetUpConfig?.let {
                localConfigSetUp.postValue(it)
            }
        }
    }

}
