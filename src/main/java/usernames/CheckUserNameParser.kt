package usernames

import com.vk.common.api.generated.ApiResponseReader
import com.vk.core.util.ApiCallArgs
import org.json.JSONObject

/**
 * Reads the answer of utils.checkUserName: its "response" object. [kind] is the index the request
 * builders pass for this parser.
 */
class CheckUserNameParser(val kind: Int) : ApiResponseReader<JSONObject> {
    override fun e(args: ApiCallArgs): Any = JSONObject(args.json).getJSONObject("response")
}
