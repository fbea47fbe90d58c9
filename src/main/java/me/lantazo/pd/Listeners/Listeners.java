/*
 * Declares an empty class with no fields, methods or listener code.
 */
package me.lantazo.pd.Listeners;

public class Listeners {
}
