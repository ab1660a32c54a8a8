/*
 * Declares a public interface in the network package that has no methods.
 */
package com.kw13.network;

public interface ApiServices {
}
