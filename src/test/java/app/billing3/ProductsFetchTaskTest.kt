/*
 * Runs ProductsFetchTask against the stub server that SdkStart starts and checks what its callback
 * receives. fetch builds the task with fresh executors, runs it, and then drains the main looper,
 * because the callback is delivered there. A good answer is checked first, then an answer in which
 * a product has an empty id.
 */
package app.billing3

import games.my.mrgs.SdkStart
import games.my.mrgs.internal.ModuleMarker
import http.HttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class ProductsFetchTaskTest {
    /**
     * Filled in by the callback; each field stays null if the callback never ran.
     */
    private class Answer(var result: BillingResult2? = null, var title: String? = null, var products: List<Sku>? = null)

    private fun fetch(ids: List<String>): Answer {
        val answer = Answer()
        val executors = BillingExecutors(HttpClient(HttpClient.HttpClientBuilder()), object : ModuleMarker {})
        ProductsFetchTask(executors, ProductIdList(ArrayList(ids), SdkStart.APP_ID)) { result, title, products ->
            answer.result = result
            answer.title = title
            answer.products = products
        }.run()
        /**
         * Until the main looper is idled, the callback has not run and the answer is still empty.
         */
        shadowOf(Looper.getMainLooper()).idle()
        return answer
    }

    @Test
    fun productsOfTheWebStoreReachTheCallbackOnTheMainThread() {
        val server = SdkStart.start()
        val asked = mutableListOf<String>()
        server.register("/api/${SdkStart.APP_ID}/payments/mygames/products") { request ->
            asked += request.bodyText()
            StubServer.Response.json(mapOf("response" to mapOf(
                "windowTitle" to "Store",
                "products" to listOf("{\"productId\":\"gold\"}", "{\"productId\":\"silver\"}"),
            )))
        }
        val answer = fetch(listOf("gold", "silver"))
        assertEquals(0, answer.result!!.responseCode)
        assertEquals("Store", answer.title)
        assertEquals(listOf("gold", "silver"), answer.products!!.map { it.json.getString("productId") })
        // The body is form-encoded: each id as productIds[], in the order given, followed by
        // appVersion.
        assertEquals(true, asked.single().startsWith("productIds[]=gold&productIds[]=silver&appVersion="))

        // A product without an id fails the whole fetch with code 6 and no products.
        server.register("/api/${SdkStart.APP_ID}/payments/mygames/products") {
            // For the second fetch, the same path is registered again with a handler that returns
            // one product whose productId is empty.
            StubServer.Response.json(mapOf("response" to mapOf("products" to listOf("{\"productId\":\"\"}"))))
        }
        val failed = fetch(listOf("gold"))
        // One bad product fails the whole fetch: the result code is 6, and both the title and the
        // product list are null.
        assertEquals(6, failed.result!!.responseCode)
        assertNull(failed.products)
        assertNull(failed.title)
    }
}
