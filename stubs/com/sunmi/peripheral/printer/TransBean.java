/** Stand-in for the Sunmi printer SDK's TransBean: one block of a batch handed to commitPrint. */
package com.sunmi.peripheral.printer;

public class TransBean {
}
