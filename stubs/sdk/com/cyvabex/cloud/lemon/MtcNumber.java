/*
 * Stand-in for the CyvaBex cloud "lemon" out-parameter holder (com.cyvabex.cloud.lemon.MtcNumber),
 * which no registry serves. The engine writes a number into it (see MtcMdm).
 */
package com.cyvabex.cloud.lemon;

public class MtcNumber {

    int value;

    public MtcNumber() {
    }
}
