/** Stand-in for the Sunmi printer SDK's InnerLcdCallback: the result callback of the customer display calls. */
package com.sunmi.peripheral.printer;

public abstract class InnerLcdCallback {
}
