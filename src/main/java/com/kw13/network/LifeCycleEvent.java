/*
 * Names the four lifecycle points a presenter can signal to end streams.
 */
package com.kw13.network;

public enum LifeCycleEvent {
    CREATE, START, STOP, DESTROY
}
