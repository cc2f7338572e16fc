/** Stand-in for the Sunmi printer SDK's InnerTaxCallback: the result callback of the tax-control call. */
package com.sunmi.peripheral.printer;

public abstract class InnerTaxCallback {
}
