/*
 * Declares a public class in the https package that has no members.
 */
package com.kw13.network.https;

public class getWrappedTrustManagers {
}
