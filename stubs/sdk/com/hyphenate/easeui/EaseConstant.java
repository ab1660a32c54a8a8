/*
 * Stand-in for the Hyphenate EaseUI kit constants class (com.hyphenate.easeui.EaseConstant), which
 * no registry serves. The app only extends it.
 */
package com.hyphenate.easeui;

public class EaseConstant {
}
