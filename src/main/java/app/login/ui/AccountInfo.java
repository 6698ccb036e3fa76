/*
 * Empty final class: no fields, no methods and no behavior of its own.
 */
package app.login.ui;

public final class AccountInfo {
}
