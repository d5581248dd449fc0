/*
 * A checked exception type that declares no fields, constructors or methods of its own.
 */
package app.badge;

public class BadgeException extends Exception {
}
