/*
 * Requests the scopes of a given type through apps.getScopes and reduces the returned items to a
 * map from scope name to title.
 */
package api.apps

import com.vk.superapp.api.internal.ApiMethodRequest
import org.json.JSONObject

class GetAppScopes(type: String) : ApiMethodRequest<Map<String, String>>("apps.getScopes") {

    init {
        putString("type", type)
    }

    override fun parse(json: JSONObject): Map<String, String> {
        val response = json.getJSONObject("response")
        val scopesArray = response.getJSONArray("items")
        val items = mutableListOf<ScopeItem>()
        for (i in 0 until scopesArray.length()) {
            val scopeItem = scopesArray.getJSONObject(i)
            val name = scopeItem.optString("name")
            val alias = scopeItem.optString("title")
            // An item is skipped only when both name and title are empty, so an item with just one
            // of them is still kept.
            if (name.isNotEmpty() || alias.isNotEmpty()) {
                items.add(ScopeItem(name, alias))
            }
        }
        // associateBy keeps the last title when names repeat, so duplicate names collapse into one
        // map entry.
        return items.associateBy({ it.name }, { it.title })
    }

    class ScopeItem(val name: String, val title: String)
}
