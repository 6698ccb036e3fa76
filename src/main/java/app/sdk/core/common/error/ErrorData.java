/*
 * Empty class used as the argument type of BaseView.onError.
 */
package app.sdk.core.common.error;

public class ErrorData {
}
