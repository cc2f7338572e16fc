/** Stand-in for the Sunmi printer SDK's InnerResultCallback: the result callback a print call may take (the app passes none of its own). */
package com.sunmi.peripheral.printer;

public abstract class InnerResultCallback {
}
