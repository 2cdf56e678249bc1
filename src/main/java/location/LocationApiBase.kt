/*
 * Base for Google API calls that register only LocationServices.API with GoogleApiBase.
 */
package location

import android.content.Context
import com.google.android.gms.location.LocationServices

abstract class LocationApiBase<T>(context: Context) :
    GoogleApiBase<T>(context, *arrayOf(LocationServices.API)) {
}
