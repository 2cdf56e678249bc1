/*
 * Checks ServiceLocator's two kinds of entries. Plain registrations keep one object through reset.
 * Session registrations keep a factory whose product is reused until reset and rebuilt after it.
 * Requiring a class that was never registered throws IllegalStateException.
 */
package app.ui.util

import org.junit.After
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class ServiceLocatorTest {

    class SessionApi
    class Router

    @After
    fun tearDown() = ServiceLocator.reset()

    @Test
    fun logOutRebuildsSessionServicesAndKeepsTheOthers() {
        val router = Router()
        ServiceLocator.register(Router::class.java, router)
        ServiceLocator.registerSession(SessionApi::class.java) { SessionApi() }

        val first = ServiceLocator.require(SessionApi::class.java)
        assertSame(first, ServiceLocator.require(SessionApi::class.java))

        ServiceLocator.reset()

        assertNotSame(first, ServiceLocator.require(SessionApi::class.java))
        assertSame(router, ServiceLocator.require(Router::class.java))
    }

    @Test
    fun aServiceNeverRegisteredIsAnError() {
        assertThrows(IllegalStateException::class.java) { ServiceLocator.require(ServiceLocatorTest::class.java) }
    }
}
