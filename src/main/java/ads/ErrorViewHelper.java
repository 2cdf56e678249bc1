/*
 * Final subclass of ParamStore that declares no fields or methods of its own.
 */
package ads;

public final class ErrorViewHelper extends ParamStore {
}
