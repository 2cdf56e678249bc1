/*
 * Static helpers that forward to a bridge's error and result reporting. Both cast the bridge to
 * BridgeErrorReporter, so a bridge that does not implement it gets a ClassCastException.
 */
package app.bridge.errors;

import com.vk.superapp.browser.internal.bridges.JsApiMethodType;
import com.vk.superapp.core.errors.VkAppsErrors;

import kotlin.Pair;

import org.json.JSONObject;

public interface JsApiBridge {
  final class JsApiBridgeDefaults {
    // Bits of defaultsMask mark the optional arguments that fall back to null.
    public static void invokeWithDefaults(
        JsApiBridge bridge,
        JsApiMethodType method,
        VkAppsErrors.Client error,
        String command,
        Pair commandId,
        String commandArgs,
        int defaultsMask
    ) {
      // Example: defaultsMask 12 (4 plus 8) nulls command and commandId but keeps commandArgs. Bit
      // 16 does the same for commandArgs.
      if ((defaultsMask & 4) != 0) {
        command = null;
      }
      final String resolvedCommand = command;
      Pair pair = (defaultsMask & 8) != 0 ? null : commandId;
      String resolvedArgs = (defaultsMask & 16) != 0 ? null : commandArgs;
      ((BridgeErrorReporter) bridge).sendError(
          method,
          error,
          resolvedCommand,
          pair,
          resolvedArgs
      );
    }

    /**
     * Sends payload as the result for method, with null as the second argument.
     */
    public static void invokeWithObject(
        JsApiBridge bridge,
        JsApiMethodType method,
        JSONObject payload
    ) {
      ((BridgeErrorReporter) bridge).sendResult(method, null, payload);
    }
  }
}
