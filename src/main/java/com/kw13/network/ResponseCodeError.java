/*
 * Unchecked exception carrying the failure message of an unsuccessful response.
 */
package com.kw13.network;

public class ResponseCodeError extends RuntimeException{

    public ResponseCodeError(String detailMessage) {
        super(detailMessage);
    }

}
