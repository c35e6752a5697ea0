/*
 * A checked exception type that adds nothing beyond Exception itself.
 */
package com.renvodor.app.instagram;

public class ExeptionClass extends Exception {

}
