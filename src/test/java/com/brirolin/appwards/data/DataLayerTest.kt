/*
 * Tests the data layer end to end under Robolectric. Each test opens the app database through
 * DatabaseModule, builds repositories with their _Factory.newInstance methods and services through
 * NetworkModule, and talks to an AppServerStub started before the test. The server's base URL is
 * passed through a system property, so it is set before any service is provided. Activation runs
 * first in each test, because it puts the returned key into the shared Utils.publicApiKey, which
 * the bearer calls depend on. Utils.currentOrderPrivateId also carries which order counts as
 * current between the order calls.
 */
package com.brirolin.appwards.data

import android.app.Application
import com.brirolin.appwards.data.api.AppWardsService
import com.brirolin.appwards.data.db.AppDatabase
import com.brirolin.appwards.data.repository.*
import com.brirolin.appwards.di.DatabaseModule
import com.brirolin.appwards.di.NetworkModule
import com.brirolin.appwards.entities.*
import com.brirolin.appwards.input_models.InputApiCode
import com.brirolin.appwards.stubserver.AppServerStub
import com.brirolin.appwards.utils.Utils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// Against the app server stand-in, started here on a free port.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {
    /**
     * A new server is started for each test, so the orders it records never carry over from one
     * test to the next.
     */
    private lateinit var server: AppServerStub
    private val db = DatabaseModule()
    private val net = NetworkModule()

    @Before fun start() {
        // Port 0 asks for any free port, and baseUrl then carries the port that was actually used.
        server = AppServerStub.start(0)
        // Set before any service is provided, so the services built later in the test reach this
        // server.
        System.setProperty(AppWardsService.BASE_URL_PROPERTY, server.baseUrl())
    }

    @After fun stop() = server.stop()

    /**
     * Every call opens the database again; closing one instance and calling this again is how the
     * first test checks that data survives a restart.
     */
    private fun open(): AppDatabase = db.provideAppDatabase(RuntimeEnvironment.getApplication())

    // As CodeViewModel.setApiCode: the key is kept for the bearer calls and stored.
    private suspend fun activate(database: AppDatabase, code: String = "482913"): String? =
        AppWardsRepository_Factory.newInstance(net.provideAppWardsService()).postCode(InputApiCode(code, "app"))?.also {
            // Runs only when postCode gives a non-null key; a refused code leaves both the shared
            // key and the stored table untouched, and the function returns null.
            Utils.publicApiKey = it
            ApiKeyRepository_Factory.newInstance(db.provideApiKeyDao(database)).saveApiKey(ApiKey(it))
        }

    /**
     * Reads the key through a fresh database instance after the first is closed. It expects the
     * value the server issues for the default code and the same value activate returned.
     */
    @Test fun activationKeyIsFoundOnNextStart() = runBlocking {
        val first = open()
        val key = activate(first)
        first.close()
        val found = ApiKeyRepository_Factory.newInstance(db.provideApiKeyDao(open())).findApiKey()
        assertEquals("pk-7f3a9c2e51d84b06", found?.key)
        assertEquals(key, found?.key)
    }

    /**
     * A wrong code must give no key and store none. Then, with a key the server does not know, the
     * raw bearer call throws a Retrofit HttpException, while getDesignRemoteConfig turns the same
     * refusal into null.
     */
    @Test fun wrongCodeAndUnknownKeyAreRefused() = runBlocking {
        val database = open()
        assertNull(activate(database, "111111"))
        assertNull(ApiKeyRepository_Factory.newInstance(db.provideApiKeyDao(database)).findApiKey())
        Utils.publicApiKey = "pk-unknown"
        val bearer = AppWardsBearerRepository_Factory.newInstance(net.provideAppWardsBearerService())
        // The inner runBlocking is needed because assertThrows takes a plain lambda, which cannot
        // call a suspend function.
        assertThrows(retrofit2.HttpException::class.java) { runBlocking { bearer.getSelfService() } }
        assertNull(ConfigRepository_Factory.newInstance(net.provideAppWardsBearerService(), db.providerConfigSetUpDao(database))
            .getDesignRemoteConfig())
    }

    @Test fun designAndCatalogueAreStoredAndReadBackByCategory() = runBlocking {
        val database = open()
        activate(database)
        val service = net.provideAppWardsBearerService()
        val config = ConfigRepository_Factory.newInstance(service, db.providerConfigSetUpDao(database))
        config.saveDesignIntoDatabase(config.getDesignRemoteConfig()!!)
        val design = config.getLocalConfig()!!
        assertEquals("#FFFFFF", design.homeHandColor)
        // Image sources are expected to come back as absolute URLs on this server's base URL.
        assertTrue(design.images.any { it.name == "HeaderImage" && it.src!!.startsWith(server.baseUrl()) })
        assertEquals("HomeVideo", design.videos.single().name)

        val bearer = AppWardsBearerRepository_Factory.newInstance(service)
        val selfService = SelfServiceRepository_Factory.newInstance(db.provideSelfServiceDao(database))
        selfService.saveSelfService(bearer.getSelfService()!!)
        assertTrue(selfService.findSelfService()!!.receiptTemplates.first().template.contains("##orderNumber##"))

        val products = ProductsRepository_Factory.newInstance(db.provideProductsResponseDao(database))
        // Only categories whose showInPos is exactly true are saved; a null flag is dropped as
        // well, because of the == true comparison. The read-back keeps the server's category order
        // and the product order within each category.
        products.saveProductsResponse(bearer.getProductsResponse()!!.filter { it.showInPos == true })
        val catalogue = products.findProductsResponse()
        assertEquals(listOf("cat-burgers", "cat-menus", "cat-drinks", "cat-desserts"), catalogue.map { it.id })
        assertEquals(listOf("prd-burger", "prd-cheese", "prd-veggie"), catalogue[0].products.map { it.id })
        assertEquals(false, catalogue[0].products[2].isAvailable)
        assertEquals(listOf(false, true), catalogue[0].products[1].variants.map { it.isMultiselect })
        // findProductById finds a menu product inside the stored catalogue. Each of its steps
        // keeps its maxSelection, and the step products keep their own nested product and its
        // variants.
        val menu = products.findProductById("prd-menu")!!
        assertEquals(listOf(1, 1, 2), menu.steps.map { it.maxSelection })
        assertEquals("#PRICE#", menu.steps[1].products[2].product!!.variants.single().name)
    }

    /**
     * Builds a current order by hand, adds one product twice and a payment, then checks that the
     * order is held back while it is current and is sent once it no longer is.
     */
    @Test fun orderIsSavedFoundAsCurrentAndPosted() = runBlocking {
        val database = open()
        activate(database)
        val bearer = AppWardsBearerRepository_Factory.newInstance(net.provideAppWardsBearerService())
        val burger = bearer.getProductsResponse()!!.first().products.first()
        val orders = OrderRepository(db.providerOrderDao(database))
        // Marks order-1 as current before it is saved, so getOrdersNotSent must leave it out.
        Utils.currentOrderPrivateId = "order-1"
        orders.saveOrder(Order(0, "order-1", "", "kiosk-0042", "", 0.0, 0.0, null, null, ArrayList(), null,
            ArrayList(), null, false, 1L, "order-1"))
        // Adding the same product a second time is expected to raise the quantity of one line to 2
        // rather than add a second line.
        orders.addSimpleProductToOrder(burger, false)
        orders.addSimpleProductToOrder(burger, false)
        // The test then expects amountAfterTax 17.8, and the number B7#1 given here shows up as
        // orderNumber in what the server receives.
        orders.addPayment(Payments(0, PaymentMethod(2, ""), 17.8), Status(5, ""), "B7#1")
        val current = orders.findCurrentOrder()!!
        assertEquals(2, current.orderLines.single().quantity)
        assertEquals(17.8, current.amountAfterTax, 1e-9)
        assertTrue(orders.getOrdersNotSent()!!.isEmpty())

        // Clearing the current id is what makes the order count as not sent. After it is posted
        // and deleted, nothing is pending any more.
        Utils.currentOrderPrivateId = null
        orders.getOrdersNotSent()!!.single().let { bearer.postBearerOrder(it); orders.deleteOrder(it) }
        assertEquals("B7#1", server.orders().single().asJsonObject["orderNumber"].asString)
        assertTrue(orders.getOrdersNotSent()!!.isEmpty())
    }
}
