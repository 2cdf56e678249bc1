package extensions

import org.json.JSONArray

/** The array's items as strings (each item's toString); null when there is no array. */
fun JSONArray?.toStringList(): List<String>? = this?.let { array -> List(array.length()) { array.get(it).toString() } }
