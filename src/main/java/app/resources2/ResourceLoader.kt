/*
 * Opens a classpath resource as a stream, or returns null if it is absent; with no class loader it
 * uses the system loader.
 */
package app.resources2

import java.io.InputStream

object ResourceLoader {

    fun openResource(path: String): InputStream? {
        val classLoader = this.javaClass.classLoader
        if (classLoader == null) {
            return ClassLoader.getSystemResourceAsStream(path)
        } else {
            val url = classLoader.getResource(path)
            return if (url == null) {
                null
            } else {
                val connection = url.openConnection()
                // Asks the connection not to use cached content when opening the stream.
                connection.useCaches = false
                connection.getInputStream()
            }
        }
    }
}
