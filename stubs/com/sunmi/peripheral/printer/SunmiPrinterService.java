/**
 * Stand-in for the Sunmi printer SDK's SunmiPrinterService (the printer service's AIDL interface):
 * the calls of the built-in receipt printer. StandInPrinterService is the device behind it here.
 */
package com.sunmi.peripheral.printer;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Only the printer calls are declared here; the library's AIDL-generated interface also has a
 * nested Stub class that turns a Binder into this interface, which this stub lacks.
 */
public interface SunmiPrinterService extends IInterface {
    void printerInit(InnerResultCallback callback) throws RemoteException;

    void printerSelfChecking(InnerResultCallback callback) throws RemoteException;

    String getPrinterSerialNo() throws RemoteException;

    String getPrinterVersion() throws RemoteException;

    String getPrinterModal() throws RemoteException;

    int getPrinterPaper() throws RemoteException;

    String getServiceVersion() throws RemoteException;

    int updatePrinterState() throws RemoteException;

    void getPrintedLength(InnerResultCallback callback) throws RemoteException;

    void lineWrap(int n, InnerResultCallback callback) throws RemoteException;

    void sendRAWData(byte[] data, InnerResultCallback callback) throws RemoteException;

    void setAlignment(int alignment, InnerResultCallback callback) throws RemoteException;

    void setFontName(String typeface, InnerResultCallback callback) throws RemoteException;

    void setFontSize(float fontsize, InnerResultCallback callback) throws RemoteException;

    void printTextWithFont(String text, String typeface, float fontsize, InnerResultCallback callback) throws RemoteException;

    void printColumnsText(String[] colsTextArr, int[] colsWidthArr, int[] colsAlign, InnerResultCallback callback) throws RemoteException;

    void printBitmap(Bitmap bitmap, InnerResultCallback callback) throws RemoteException;

    void printBarCode(String data, int symbology, int height, int width, int textposition, InnerResultCallback callback) throws RemoteException;

    void printQRCode(String data, int modulesize, int errorlevel, InnerResultCallback callback) throws RemoteException;

    void print2DCode(String data, int symbology, int modulesize, int errorlevel, InnerResultCallback callback) throws RemoteException;

    void printOriginalText(String text, InnerResultCallback callback) throws RemoteException;

    void printText(String text, InnerResultCallback callback) throws RemoteException;

    void commitPrinterBuffer() throws RemoteException;

    void exitPrinterBuffer(boolean commit) throws RemoteException;

    void commitPrinterBufferWithCallback(InnerResultCallback callback) throws RemoteException;

    void exitPrinterBufferWithCallback(boolean commit, InnerResultCallback callback) throws RemoteException;

    void enterPrinterBuffer(boolean clean) throws RemoteException;

    void clearBuffer() throws RemoteException;

    void sendLCDCommand(int flag) throws RemoteException;

    void sendLCDString(String string, InnerLcdCallback callback) throws RemoteException;

    void sendLCDDoubleString(String topText, String bottomText, InnerLcdCallback callback) throws RemoteException;

    void sendLCDFillString(String string, int size, boolean fill, InnerLcdCallback callback) throws RemoteException;

    void sendLCDMultiString(String[] text, int[] align, InnerLcdCallback callback) throws RemoteException;

    void sendLCDBitmap(Bitmap bitmap, InnerLcdCallback callback) throws RemoteException;

    void commitPrint(TransBean[] printBytes, InnerResultCallback callback) throws RemoteException;

    void cutPaper(InnerResultCallback callback) throws RemoteException;

    void openDrawer(InnerResultCallback callback) throws RemoteException;

    void updateFirmware() throws RemoteException;

    int getFirmwareStatus() throws RemoteException;

    int getPrinterBBMDistance() throws RemoteException;

    int getPrinterDensity() throws RemoteException;

    int getPrinterMode() throws RemoteException;

    void tax(byte[] data, InnerTaxCallback callback) throws RemoteException;

    void printBitmapCustom(Bitmap bitmap, int type, InnerResultCallback callback) throws RemoteException;

    void printColumnsString(String[] colsTextArr, int[] colsWidthArr, int[] colsAlign, InnerResultCallback callback) throws RemoteException;

    void labelLocate() throws RemoteException;

    void labelOutput() throws RemoteException;

    boolean getDrawerStatus() throws RemoteException;

    void setPrinterStyle(int style, int value) throws RemoteException;

    void getPrinterFactory(InnerResultCallback callback) throws RemoteException;

    int getForcedDouble() throws RemoteException;

    int getForcedRowHeight() throws RemoteException;

    boolean isForcedUnderline() throws RemoteException;

    boolean isForcedBold() throws RemoteException;

    boolean isForcedAntiWhite() throws RemoteException;

    int getCutPaperTimes() throws RemoteException;

    int getOpenDrawerTimes() throws RemoteException;

    void autoOutPaper(InnerResultCallback callback) throws RemoteException;

    int getFontName() throws RemoteException;
}
