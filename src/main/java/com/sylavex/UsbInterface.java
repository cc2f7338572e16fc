/*
 * Opens a USB payment terminal and exposes it as an input stream and an output stream. open goes
 * through the attached devices and takes the first one whose interface has a bulk IN and a bulk
 * OUT endpoint. It asks the user for access if needed, then opens the device and claims that
 * interface. The chosen interface, the two endpoints and the connection are fields shared by open,
 * close and the two inner stream classes, which read them at every call. close drops the
 * connection, so a held BulkInput gets no new data and a held BulkOutput throws on the next write.
 */
package com.sylavex;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Terminal plugged into this device's USB port: the first device with a bulk endpoint each way.
 * Access is asked of the user once; UsbPermissionReceiver wakes the wait when they answer.
 */
public final class UsbInterface extends PhysicalInterface {

	/**
	 * The PendingIntent sends this action and the receiver filters for it, so both must use the
	 * same string.
	 */
	private static final String ACTION_USB_PERMISSION = "com.sylavex.mpos.USB_PERMISSION";
	/**
	 * Milliseconds passed to Object.wait: the user gets up to 30 s to answer before hasPermission
	 * decides.
	 */
	private static final int PERMISSION_TIMEOUT = 30000;
	/**
	 * Per-write limit in milliseconds: a bulk write not fully done within 1 s is reported as an
	 * IOException.
	 */
	private static final int TRANSFER_TIMEOUT = 1000;

	private UsbDeviceConnection connection = null;
	/**
	 * The platform type is fully qualified because this class's own name hides it.
	 */
	private android.hardware.usb.UsbInterface usbInterface = null;
	private UsbEndpoint endpointIn = null;
	private UsbEndpoint endpointOut = null;

	/**
	 * Returns 1 once a terminal is open. It returns 0 when there is no USB service, no matching
	 * device or access is refused, and -1 when the device cannot be opened or its interface
	 * claimed.
	 */
	@Override
	public int open(String name)
	{
		Context context = NepLibrary.context;
		UsbManager manager = (context == null) ? null : (UsbManager) context.getSystemService(Context.USB_SERVICE);
		if (manager == null)
			return 0;
		for (UsbDevice device : manager.getDeviceList().values())
		{
			// Only the first matching device is used: if access to it is refused, the method
			// returns 0 without trying the others.
			if (findEndpoints(device))
			{
				// hasPermission is checked first, so the system dialog only appears for a device
				// not yet granted.
				if (!manager.hasPermission(device) && !askPermission(context, manager, device))
				{
					AppLogger.INSTANCE.severe("[USB] open() permission denied for " + device.getDeviceName());
					return 0;
				}
				connection = manager.openDevice(device);
				// Passing true to claimInterface lets the platform detach a kernel driver holding
				// the interface. On failure, close releases whatever part was opened.
				if ((connection == null) || !connection.claimInterface(usbInterface, true))
				{
					AppLogger.INSTANCE.severe("[USB] open() unable to open " + device.getDeviceName());
					close();
					return -1;
				}
				// The streams are created only after the claim succeeds, so callers never get
				// streams for a half-open device.
				input = new BulkInput();
				output = new BulkOutput();
				AppLogger.INSTANCE.info("[USB] open() " + device.getDeviceName());
				return 1;
			}
		}
		AppLogger.INSTANCE.severe("[USB] open() no terminal plugged in");
		return 0;
	}

	/**
	 * Tries each interface in order and skips non-bulk endpoints. Within one interface, the last
	 * bulk endpoint of each direction wins. Example: interrupt IN, bulk IN, bulk OUT gives the
	 * bulk pair. Returns false, with no interface chosen, if none has both.
	 */
	private boolean findEndpoints(UsbDevice device)
	{
		for (int i = 0; i < device.getInterfaceCount(); i++)
		{
			android.hardware.usb.UsbInterface candidate = device.getInterface(i);
			// Reset for each interface so that one interface's IN is never paired with another's
			// OUT.
			endpointIn = null;
			endpointOut = null;
			for (int j = 0; j < candidate.getEndpointCount(); j++)
			{
				UsbEndpoint endpoint = candidate.getEndpoint(j);
				if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK)
					continue;
				if (endpoint.getDirection() == UsbConstants.USB_DIR_IN)
					endpointIn = endpoint;
				else
					endpointOut = endpoint;
			}
			if ((endpointIn != null) && (endpointOut != null))
			{
				usbInterface = candidate;
				return true;
			}
		}
		return false;
	}

	/**
	 * A receiver registered without a handler runs on the main thread, so this must be called off
	 * the main thread, or the answer arrives only after the 30 s wait ends.
	 */
	private static boolean askPermission(Context context, UsbManager manager, UsbDevice device)
	{
		UsbPermissionReceiver receiver = new UsbPermissionReceiver();
		context.registerReceiver(receiver, new IntentFilter(ACTION_USB_PERMISSION));
		try {
			// The request is made while holding the receiver's monitor, so a wake-up sent under
			// that monitor can only come after wait has released it, and an early answer is not
			// lost.
			synchronized (receiver) {
				manager.requestPermission(device, PendingIntent.getBroadcast(context, 0,
						new Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_IMMUTABLE));
				receiver.wait(PERMISSION_TIMEOUT);
			}
		} catch (InterruptedException e) {
			// Restores the interrupt flag for the caller. The result still comes from
			// hasPermission below.
			Thread.currentThread().interrupt();
		} finally {
			// Unregistered on every path, including a timeout or an interrupt.
			context.unregisterReceiver(receiver);
		}
		// The grant is read from the manager rather than from the broadcast, so a timeout with
		// access already granted still counts as success.
		return manager.hasPermission(device);
	}

	@Override
	public void close()
	{
		// The interface is released before the connection closes. A second call only clears the
		// fields again, because connection is then null.
		if (connection != null)
		{
			if (usbInterface != null)
				connection.releaseInterface(usbInterface);
			connection.close();
		}
		connection = null;
		input = null;
		output = null;
	}

	/**
	 * Bytes read from the IN endpoint wait here until they are asked for.
	 */
	private final class BulkInput extends InputStream {
		private final byte[] buffer = new byte[16384];
		private int start = 0;
		private int end = 0;

		@Override
		public int available()
		{
			// Refills only once everything buffered has been handed out. It polls with a 1 ms
			// timeout so a caller checking for data is not held up. A negative count (timeout or
			// error) becomes 0.
			if ((start == end) && (connection != null))
			{
				int count = connection.bulkTransfer(endpointIn, buffer, buffer.length, 1);
				start = 0;
				end = Math.max(count, 0);
			}
			return end - start;
		}

		@Override
		public int read()
		{
			// Masked to 0–255 so that a data byte 0xFF reads as 255 rather than -1, which here
			// means nothing available now.
			return (available() > 0) ? (buffer[start++] & 0xFF) : -1;
		}

		@Override
		public int read(byte[] b, int off, int len)
		{
			// Copies at most what is buffered, refilling once if the buffer is empty, and returns
			// 0 when nothing came. Example: 10 bytes buffered and len 4 gives 4 copied; start
			// moves on 4 and 6 remain.
			int count = Math.min(len, available());
			System.arraycopy(buffer, start, b, off, count);
			start += count;
			return count;
		}
	}

	private final class BulkOutput extends OutputStream {
		@Override
		public void write(int b) throws IOException
		{
			write(new byte[] { (byte) b }, 0, 1);
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException
		{
			// This bulkTransfer form sends from index 0, so the slice is copied to the start of a
			// new array.
			byte[] data = new byte[len];
			System.arraycopy(b, off, data, 0, len);
			// The write must move all len bytes. A short count, an error (-1) or a closed
			// connection all throw.
			if ((connection == null) || (connection.bulkTransfer(endpointOut, data, len, TRANSFER_TIMEOUT) != len))
				throw new IOException("USB write failed");
		}
	}
}
