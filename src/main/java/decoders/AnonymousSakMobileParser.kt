package decoders

import com.vk.common.api.generated.ApiResponseReader
import com.vk.core.util.ApiCallArgs
import org.json.JSONObject

/**
 * Reads the answer of statEvents.addSAKMobileAnonymously: the whole answer object, whose "response" the
 * mapper reads. [kind] is the index the request builders pass for this parser.
 */
class AnonymousSakMobileParser(val kind: Int) : ApiResponseReader<JSONObject> {
    override fun e(args: ApiCallArgs): Any = JSONObject(args.json)
}
