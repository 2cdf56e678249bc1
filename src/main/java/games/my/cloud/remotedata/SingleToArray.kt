/*
 * Declares a Moshi JSON qualifier for fields, kept at runtime so adapters can find it.
 */
package games.my.cloud.remotedata

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Target(AnnotationTarget.FIELD)
@Retention(value = AnnotationRetention.RUNTIME)
annotation class SingleToArray
