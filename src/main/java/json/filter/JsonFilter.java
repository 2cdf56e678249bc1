/*
 * Decides whether a list of JSON objects passes, given a JsonContext.
 */
package json.filter;

import com.google.gson.JsonObject;

import java.util.List;

import json.JsonContext;

public interface JsonFilter {

    boolean accepts(List<JsonObject> element, JsonContext context);

}
