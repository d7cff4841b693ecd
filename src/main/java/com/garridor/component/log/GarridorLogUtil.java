/*
 * Declares a class with no fields, constructors or methods.
 */
package com.garridor.component.log;

public class GarridorLogUtil {
}
