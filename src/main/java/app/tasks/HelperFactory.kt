/*
 * Acts as an item consumer that accepts only Receiver objects, and as a referrer factory that
 * delegates to FirebaseInstallationsRegistrar.a. Its companion provides string joining and a JSON
 * field lookup.
 */
package app.tasks

import app.bridge.Receiver
import app.dispatch2.EventRegistry
import app.json.JsonModel
import app.referrer.ReferrerContext
import app.referrer.ReferrerFactory
import app.referrer.ReferrerRequest
import com.google.firebase.installations.FirebaseInstallationsRegistrar

class HelperFactory : EventRegistry.ItemConsumer, ReferrerFactory {
    constructor(i: Int, l: Long, key: Receiver.ReceiverKey?)
    constructor()
    override fun consume(obj: Any?) {
        // only checks the type of the argument
        obj as Receiver
    }
    /**
     * A context that is not a ReferrerRequest throws ClassCastException.
     */
    override fun create(referrerContext: ReferrerContext) = FirebaseInstallationsRegistrar.a(referrerContext as ReferrerRequest)

    companion object {
        @JvmStatic
        fun joinStrings(str1: String, str2: String?, str3: String?, str4: String?, str5: String?): String {
            // StringBuilder.append writes null arguments as the text "null". For example, ("a",
            // null, "b", null, null) gives "anullbnullnull".
            return StringBuilder(str1).append(str2).append(str3).append(str4).append(str5).toString()
        }

        @JvmStatic
        fun parseJsonField(jsonStringer: JsonModel.Parser, jsonString: String?, gson: com.google.gson.n_2, key: String?): String = gson.i().u(key).m()
    }
}
