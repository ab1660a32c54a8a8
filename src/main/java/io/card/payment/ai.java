/*
 * Adds each key and value in the g map of the held object as a header on every outgoing Apache
 * HTTP request.
 */
package io.card.payment;

import java.util.Set;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

final class ai implements HttpRequestInterceptor {
    private a a_4;

    ai(a headers) {
        this.a_4 = headers;
    }

    @Override // org.apache.http.HttpRequestInterceptor
    public final void process(HttpRequest request, HttpContext context) {
        for (String key : (Set<String>) this.a_4.g.keySet()) {
            String value = (String) this.a_4.g.get(key);
            // addHeader appends rather than replaces, so a header name already on the request is
            // sent twice.
            request.addHeader(key, value);
        }
    }
}
