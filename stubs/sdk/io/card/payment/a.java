/*
 * Stand-in for card.io's obfuscated class io.card.payment.a, which card.io 5.5.1's AAR lacks but
 * the first commit's io/card/payment/ai.java reads: the extra HTTP headers (field g, name to
 * value) that ai adds to every request.
 */
package io.card.payment;

import java.util.HashMap;
import java.util.Map;

class a {
    final Map<String, String> g = new HashMap<>();
}
