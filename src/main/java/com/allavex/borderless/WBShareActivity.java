/*
 * Declares a public class that has no fields or methods.
 */
package com.allavex.borderless;

public class WBShareActivity {
}
