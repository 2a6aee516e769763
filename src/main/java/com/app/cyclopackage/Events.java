/*
 * Declares an empty public class with no fields or methods yet.
 */
package com.app.cyclopackage;

public class Events {
}
