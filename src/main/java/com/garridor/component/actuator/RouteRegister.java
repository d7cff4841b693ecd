/*
 * Lets a component register itself under a key it computes.
 */
package com.garridor.component.actuator;

public interface RouteRegister {

    void register();

    String uniqueKey();
}
