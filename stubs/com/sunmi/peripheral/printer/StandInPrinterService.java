/**
 * Stand-in for the built-in receipt printer behind the Sunmi printer SDK (a device): it keeps what it
 * is asked to print in PRINTED, one Printed item per call (text, table row, bitmap, barcode, QR code,
 * feed, cut, drawer, raw bytes), with the alignment, font size and bold in force, so that a run can
 * read the receipt back. While a transaction buffer is open, items wait until it is committed.
 * Its state (1 = ready, as updatePrinterState reports it) can be set for a run.
 */
package com.sunmi.peripheral.printer;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StandInPrinterService extends Binder implements SunmiPrinterService {

    /** One printed item. */
    public static final class Printed {
        public final String kind;
        public final String text;
        /** 0 left, 1 centre, 2 right. */
        public final int alignment;
        public final float fontSize;
        public final boolean bold;

        Printed(String kind, String text, int alignment, float fontSize, boolean bold) {
            this.kind = kind;
            this.text = text;
            this.alignment = alignment;
            this.fontSize = fontSize;
            this.bold = bold;
        }

        @Override
        public String toString() {
            return kind + (bold ? "[b]" : "") + "[a" + alignment + ",s" + fontSize + "] " + text;
        }
    }

    public static final String TEXT = "TEXT";
    public static final String COLUMNS = "COLUMNS";
    public static final String BITMAP = "BITMAP";
    public static final String BARCODE = "BARCODE";
    public static final String QR_CODE = "QR_CODE";
    public static final String FEED = "FEED";
    public static final String CUT = "CUT";
    public static final String DRAWER = "DRAWER";
    public static final String RAW = "RAW";

    /** Everything printed so far, in order. */
    public static final List<Printed> PRINTED = Collections.synchronizedList(new ArrayList<>());
    /** What updatePrinterState reports: 1 ready; other values are faults (no paper, cover open, ...). */
    public static volatile int state = 1;

    private static final StandInPrinterService INSTANCE = new StandInPrinterService();
    private static final float DEFAULT_FONT_SIZE = 24f;

    private final List<Printed> buffer = new ArrayList<>();
    private boolean buffering;
    private int alignment;
    private float fontSize = DEFAULT_FONT_SIZE;
    private boolean bold;
    private int cutTimes;
    private int drawerTimes;

    static StandInPrinterService getInstance() {
        return INSTANCE;
    }

    /** The printed TEXT and COLUMNS items as the receipt's text, one line per table row. */
    public static String receiptText() {
        StringBuilder receipt = new StringBuilder();
        synchronized (PRINTED) {
            for (Printed item : PRINTED) {
                if (TEXT.equals(item.kind) || FEED.equals(item.kind)) {
                    receipt.append(item.text);
                } else if (COLUMNS.equals(item.kind)) {
                    receipt.append(item.text).append('\n');
                }
            }
        }
        return receipt.toString();
    }

    private synchronized void add(String kind, String text) {
        Printed item = new Printed(kind, text, alignment, fontSize, bold);
        if (buffering) {
            buffer.add(item);
        } else {
            PRINTED.add(item);
        }
    }

    private synchronized void flush() {
        PRINTED.addAll(buffer);
        buffer.clear();
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public synchronized void printerInit(InnerResultCallback callback) {
        alignment = 0;
        fontSize = DEFAULT_FONT_SIZE;
        bold = false;
    }

    @Override
    public void printerSelfChecking(InnerResultCallback callback) {
        add(TEXT, "SELF CHECK: state " + state + "\n");
    }

    @Override
    public String getPrinterSerialNo() {
        return "STAND-IN";
    }

    @Override
    public String getPrinterVersion() {
        return "1.0";
    }

    @Override
    public String getPrinterModal() {
        return "stand-in printer";
    }

    /** 1: 58 mm paper. */
    @Override
    public int getPrinterPaper() {
        return 1;
    }

    @Override
    public String getServiceVersion() {
        return "1.0";
    }

    @Override
    public int updatePrinterState() {
        return state;
    }

    @Override
    public void getPrintedLength(InnerResultCallback callback) {
    }

    @Override
    public void lineWrap(int n, InnerResultCallback callback) {
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < n; i++) {
            lines.append('\n');
        }
        add(FEED, lines.toString());
    }

    /** Reads ESC E n and ESC ! n (bold on or off); other bytes are kept as RAW hex. */
    @Override
    public synchronized void sendRAWData(byte[] data, InnerResultCallback callback) {
        if (data == null) {
            return;
        }
        if (data.length == 3 && data[0] == 0x1B && data[1] == 0x45) {
            bold = (data[2] & 1) != 0;
        } else if (data.length == 3 && data[0] == 0x1B && data[1] == 0x21) {
            bold = (data[2] & 0x08) != 0;
        } else {
            StringBuilder hex = new StringBuilder();
            for (byte b : data) {
                hex.append(String.format("%02X", b & 0xFF));
            }
            add(RAW, hex.toString());
        }
    }

    @Override
    public synchronized void setAlignment(int alignment, InnerResultCallback callback) {
        this.alignment = alignment;
    }

    @Override
    public void setFontName(String typeface, InnerResultCallback callback) {
    }

    @Override
    public synchronized void setFontSize(float fontsize, InnerResultCallback callback) {
        this.fontSize = fontsize;
    }

    @Override
    public synchronized void printTextWithFont(String text, String typeface, float fontsize,
            InnerResultCallback callback) {
        float size = fontSize;
        fontSize = fontsize;
        add(TEXT, text);
        fontSize = size;
    }

    /**
     * Column widths and alignments are ignored; the cells are only joined with tabs, while the
     * real service lays each cell out in its own column.
     */
    @Override
    public void printColumnsText(String[] colsTextArr, int[] colsWidthArr, int[] colsAlign,
            InnerResultCallback callback) {
        add(COLUMNS, colsTextArr == null ? "" : String.join("\t", colsTextArr));
    }

    @Override
    public void printBitmap(Bitmap bitmap, InnerResultCallback callback) {
        add(BITMAP, bitmap == null ? "null" : bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    /**
     * Symbology, height, width and text position are ignored, and only the data is recorded.
     */
    @Override
    public void printBarCode(String data, int symbology, int height, int width, int textposition,
            InnerResultCallback callback) {
        add(BARCODE, data);
    }

    @Override
    public void printQRCode(String data, int modulesize, int errorlevel, InnerResultCallback callback) {
        add(QR_CODE, data);
    }

    @Override
    public void print2DCode(String data, int symbology, int modulesize, int errorlevel, InnerResultCallback callback) {
        add(symbology == 1 ? QR_CODE : BARCODE, data);
    }

    @Override
    public void printOriginalText(String text, InnerResultCallback callback) {
        add(TEXT, text);
    }

    @Override
    public void printText(String text, InnerResultCallback callback) {
        add(TEXT, text);
    }

    @Override
    public void commitPrinterBuffer() {
        flush();
    }

    @Override
    public synchronized void exitPrinterBuffer(boolean commit) {
        if (commit) {
            flush();
        }
        buffer.clear();
        buffering = false;
    }

    @Override
    public void commitPrinterBufferWithCallback(InnerResultCallback callback) {
        commitPrinterBuffer();
    }

    @Override
    public void exitPrinterBufferWithCallback(boolean commit, InnerResultCallback callback) {
        exitPrinterBuffer(commit);
    }

    @Override
    public synchronized void enterPrinterBuffer(boolean clean) {
        if (clean) {
            buffer.clear();
        }
        buffering = true;
    }

    @Override
    public synchronized void clearBuffer() {
        buffer.clear();
    }

    // The customer display is not part of this stand-in.

    @Override
    public void sendLCDCommand(int flag) {
    }

    @Override
    public void sendLCDString(String string, InnerLcdCallback callback) {
    }

    @Override
    public void sendLCDDoubleString(String topText, String bottomText, InnerLcdCallback callback) {
    }

    @Override
    public void sendLCDFillString(String string, int size, boolean fill, InnerLcdCallback callback) {
    }

    @Override
    public void sendLCDMultiString(String[] text, int[] align, InnerLcdCallback callback) {
    }

    @Override
    public void sendLCDBitmap(Bitmap bitmap, InnerLcdCallback callback) {
    }

    @Override
    public void commitPrint(TransBean[] printBytes, InnerResultCallback callback) {
        add(RAW, (printBytes == null ? 0 : printBytes.length) + " blocks");
    }

    @Override
    public synchronized void cutPaper(InnerResultCallback callback) {
        cutTimes++;
        add(CUT, "");
    }

    @Override
    public synchronized void openDrawer(InnerResultCallback callback) {
        drawerTimes++;
        add(DRAWER, "");
    }

    @Override
    public void updateFirmware() {
    }

    @Override
    public int getFirmwareStatus() {
        return 0;
    }

    @Override
    public int getPrinterBBMDistance() {
        return 0;
    }

    @Override
    public int getPrinterDensity() {
        return 0;
    }

    @Override
    public int getPrinterMode() {
        return 0;
    }

    @Override
    public void tax(byte[] data, InnerTaxCallback callback) {
    }

    @Override
    public void printBitmapCustom(Bitmap bitmap, int type, InnerResultCallback callback) {
        printBitmap(bitmap, callback);
    }

    @Override
    public void printColumnsString(String[] colsTextArr, int[] colsWidthArr, int[] colsAlign,
            InnerResultCallback callback) {
        printColumnsText(colsTextArr, colsWidthArr, colsAlign, callback);
    }

    @Override
    public void labelLocate() {
    }

    @Override
    public void labelOutput() {
    }

    @Override
    public boolean getDrawerStatus() {
        return false;
    }

    @Override
    public void setPrinterStyle(int style, int value) {
    }

    @Override
    public void getPrinterFactory(InnerResultCallback callback) {
    }

    @Override
    public int getForcedDouble() {
        return 0;
    }

    @Override
    public int getForcedRowHeight() {
        return 0;
    }

    @Override
    public boolean isForcedUnderline() {
        return false;
    }

    @Override
    public boolean isForcedBold() {
        return false;
    }

    @Override
    public boolean isForcedAntiWhite() {
        return false;
    }

    @Override
    public synchronized int getCutPaperTimes() {
        return cutTimes;
    }

    @Override
    public synchronized int getOpenDrawerTimes() {
        return drawerTimes;
    }

    @Override
    public void autoOutPaper(InnerResultCallback callback) {
        lineWrap(3, callback);
    }

    @Override
    public int getFontName() {
        return 0;
    }
}
