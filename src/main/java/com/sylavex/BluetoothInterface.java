/*
 * Opens an RFCOMM link to a paired Bluetooth terminal and gives its socket streams to
 * PhysicalInterface, whose read and write then use them. open picks the device and connect makes
 * the socket live and fills input and output. close releases the socket and clears both streams,
 * so later reads fail and writes return -1.
 */
package com.sylavex;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

/**
 * Terminal paired with this device over Bluetooth: "BT" takes the first paired device, "BT://label"
 * the paired device of that name. A "USB..." name is a terminal on USB: open() refuses it with a
 * USB_PAX error, upon which NepLibrary opens a UsbInterface instead.
 */
public class BluetoothInterface extends PhysicalInterface {

	/**
	 * Serial port profile.
	 */
	protected static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	protected BluetoothSocket socket = null;

	@Override
	public int open(String name)
	{
		// Thrown, not returned, so this case stays apart from the 0 and -1 codes below.
		if (name.startsWith("USB"))
			throw new IllegalStateException("USB_PAX terminal: " + name + " is not a Bluetooth link");
		try {
			BluetoothDevice device = findPairedDevice(name.startsWith("BT://") ? name.substring(5) : null);
			if (device == null)
			{
				AppLogger.INSTANCE.severe("[BT] open() no paired terminal for " + name);
				// 0 means no device was found; -1 below means a device was found but connecting
				// failed.
				return 0;
			}
			return connect(device.createRfcommSocketToServiceRecord(SPP_UUID));
		} catch (IOException | SecurityException e) {
			AppLogger.INSTANCE.severe("[BT] open() " + name + " " + e);
			// Releases the half-opened socket from connect, so a later open starts clear.
			close();
			return -1;
		}
	}

	/**
	 * @param label device name, or null for the first paired device
	 */
	protected static BluetoothDevice findPairedDevice(String label)
	{
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// No adapter, or Bluetooth switched off, gives null, the same as no match, so open returns
		// 0.
		if ((adapter == null) || !adapter.isEnabled())
			return null;
		for (BluetoothDevice device : adapter.getBondedDevices())
		{
			if ((label == null) || label.equals(device.getName()))
				return device;
		}
		return null;
	}

	protected int connect(BluetoothSocket bluetoothSocket) throws IOException
	{
		socket = bluetoothSocket;
		// Discovery is cancelled first because a running scan slows the RFCOMM connection.
		BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
		socket.connect();
		input = socket.getInputStream();
		output = socket.getOutputStream();
		AppLogger.INSTANCE.info("[BT] connected to " + socket.getRemoteDevice().getAddress());
		return 1;
	}

	@Override
	public void close()
	{
		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {
			AppLogger.INSTANCE.warning("[BT] close() " + e);
		}
		socket = null;
		input = null;
		output = null;
	}
}
