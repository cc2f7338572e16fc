/*
 * Opens a Bluetooth terminal either by hardware address from a btspp name or by paired-device
 * name. It then picks a secure or insecure RFCOMM socket and connects through
 * BluetoothInterface.connect. The static flags are shared by every instance and must be set before
 * open is called.
 */
package com.sylavex;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.io.IOException;

/**
 * Terminal on the Bluetooth serial port profile, named "btspp://ADDRESS:1;authenticate=...;..."
 * or, like BluetoothInterface, "BT" / "BT://label". An unpaired terminal is used only with easy
 * pairing on and silent mode off; the socket is authenticated and encrypted in secure mode or when
 * the address asks for it.
 */
public final class BluetoothSppInterface extends BluetoothInterface {

	/**
	 * Set from the login request: no pairing is started for the user.
	 */
	public static boolean silentMode = false;
	public static boolean easyPairing = false;
	/**
	 * Set when the client is created (its productionMode).
	 */
	public static boolean secureMode = true;

	@Override
	public int open(String name)
	{
		try {
			BluetoothDevice device;
			boolean secure = secureMode;
			if (name.startsWith("btspp://"))
			{
				int end = name.indexOf(';', 8);
				String address = name.substring(8, name.lastIndexOf(':', (end < 0) ? name.length() : end));
				// The name can only raise security: when secureMode is true the socket stays
				// secure whatever the name says.
				secure |= name.contains("authenticate=true") || name.contains("encrypt=true");
				BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
				device = (adapter == null) ? null : adapter.getRemoteDevice(address);
			}
			else
				device = findPairedDevice(name.startsWith("BT://") ? name.substring(5) : null);

			if (device == null)
			{
				AppLogger.INSTANCE.severe("[SPP] open() no terminal for " + name);
				return 0;
			}
			if ((device.getBondState() != BluetoothDevice.BOND_BONDED) && (silentMode || !easyPairing))
			{
				AppLogger.INSTANCE.severe("[SPP] open() " + device.getAddress() + " is not paired");
				return 0;
			}
			return connect(secure ? device.createRfcommSocketToServiceRecord(SPP_UUID)
					: device.createInsecureRfcommSocketToServiceRecord(SPP_UUID));
		} catch (IOException | RuntimeException e) {
			AppLogger.INSTANCE.severe("[SPP] open() " + name + " " + e);
			close();
			return -1;
		}
	}
}
