/*
 * Declares an empty public class with no fields or methods.
 */
package com.raltaza.belediyem.mediator;

public class moveBelediyemActivityImage {
}
