/*
 * Supplies a JsInterfaceHolder on each get call.
 */
package app.bridge.errors;

public interface JsApiProvider {
  com.vk.superapp.browser.internal.bridges.js.JsInterfaceHolder get();
}
