/*
 * Empty final class with no fields or methods, so its instances carry no data.
 */
package app.login.ui;

public final class BoundUser {
}
