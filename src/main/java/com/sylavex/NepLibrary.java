package com.sylavex;

import android.content.Context;

import com.sylavex.common.client.callback.UICallback;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

/**
 * Message based access to the Sylavex library over a physical interface.
 *
 */

public final class NepLibrary
{
    /**
     * Callback to the user interface
     */
	public static UICallback uiCallback = null;
    /**
     * Static, so every NepLibrary instance shares this Context.
     */
    public static Context context = null;
	public PhysicalInterface physicalLink = null;
	public MessageProxy proxy = null;
	/**
	 * Messages are registered by handle, which is the message's hashCode widened to long. Entries
	 * stay until freeMessage or close removes them.
	 */
	public final Map<Long,Message> messages = new HashMap<Long,Message>();
	private String interfaceName = null;

	/**
	 * Close all sylavex lib resources
	 * @return 1
	 */
	public final int close()
	{
		// The proxy is closed before the physical link it was built on.
		AppLogger.INSTANCE.info("CloseNepLib() called");
		if (proxy != null)
		{
			AppLogger.INSTANCE.info("CloseNepLib() Proxy deletion needed");
			proxy.close();
			proxy = null;
		}
		if (physicalLink != null)
		{
			AppLogger.INSTANCE.info("CloseNepLib() Physical interface deletion needed");
			physicalLink.close();
			physicalLink = null;
		}
		// Messages still registered at close are only logged and then dropped, so any handle
		// issued earlier becomes invalid.
		if (messages.isEmpty() == false)
			AppLogger.INSTANCE.warning("CloseNepLib() Message not freed found :" + messages.size());

		messages.clear();
		AppLogger.INSTANCE.info("CloseNepLib() returned " + 1);
		return(1);
	}

	/**
	 * Free Message from Messages Map
	 * @param hMessage message to free
	 * @return 1 if OK / -1 else
	 */
	public final int freeMessage(long hMessage)
	{
		int ret = -1;

		if (AppLogger.INSTANCE.isLoggable(Level.FINE))
			AppLogger.INSTANCE.fine("FreeNepMessage() called with " + hMessage);

		if (messages.remove(hMessage) == null)
			AppLogger.INSTANCE.severe("FreeNepMessage() message not found");
		else
			ret = 1;

		if (AppLogger.INSTANCE.isLoggable(Level.FINE))
			AppLogger.INSTANCE.fine("FreeNepMessage() returned " + ret);

		return (ret);
	}

	/**
	 * Receive message from Message queue
	 * @param hMessage message to read
	 * @param timeout timeout on message
	 * @return 1 if received / 0 if nothing received / -1 on error
	 */
	public final int receiveMessage(long hMessage,int timeout) 
	{
		long startTime;
		int ret = -1;

		if (physicalLink == null)
			AppLogger.INSTANCE.severe("ReceiveNepMessage() library not initialized step 1");
		else if (proxy == null)
			AppLogger.INSTANCE.severe("ReceiveNepMessage() library not initialized step 2");
		else
		{
			Message message = messages.get(hMessage);
			if (message != null)
			{
				Message tmpMessage;
				startTime = System.currentTimeMillis();
				ret = 0;

				// The queue is polled under proxy.queueLock, taking the oldest entry. Polling
				// stops after about 10 ms whatever the caller's timeout value is, and sleeps 1 ms
				// between empty polls.
				do {
					proxy.queueLock.lock();
					if (proxy.messageQueue.isEmpty() == false)
					{
						tmpMessage = proxy.messageQueue.get(0);
						proxy.messageQueue.remove(0);
						// Only the payload is copied into the caller's registered message. The
						// queued Message object itself is discarded.
						message.content = tmpMessage.content;
						ret = 1;
					}
					proxy.queueLock.unlock();
					if (ret == 0)
						CodecUtil.sleep(1);
				} while ((ret == 0) && (CodecUtil.isTimedOut(startTime, 10) == false) );

				if (ret == 1)
					AppLogger.INSTANCE.info("Message Received : " + message.content);
			}
			else
				AppLogger.INSTANCE.severe("ReceiveNepMessage() message not found");
		}
		// A result of 0, meaning nothing received, is not logged, since callers poll for it
		// repeatedly.
		if ((ret != 0) && (AppLogger.INSTANCE.isLoggable(Level.FINE)))
			AppLogger.INSTANCE.fine("ReceiveNepMessage() returned " + ret);

		return (ret);
	}

	/**
	 * Set a field in an existing message
	 * @param hMessage the message
	 * @param fieldName field to set
	 * @param fieldValue value
	 * @return result of the message update / -1 if the message is not found
	 */
	public final int setField(long hMessage, String fieldName, String fieldValue)
	{
		int ret = -1;

		if (AppLogger.INSTANCE.isLoggable(Level.FINE))
			AppLogger.INSTANCE.fine("SetNepField() called with " + hMessage + " " + fieldName + " " + fieldValue);

		Message message = messages.get(hMessage);
		if (message != null)
			ret = message.setField(fieldName, fieldValue);

		if (AppLogger.INSTANCE.isLoggable(Level.FINE))
			AppLogger.INSTANCE.fine("SetNepField() returned " + ret);

		return(ret);
	}

	/**
	 * nepLib initialisation
	 * @param interfaceN interface
	 * @return result of opening the interface, greater than 0 on success
	 */
	public final int init(String interfaceN)
	{
		int ret = 0;	

		// A call with the same interface name while the proxy and link already exist does nothing
		// and returns 1. Any other call closes the current link and all messages before opening
		// the new one.
		if ( (interfaceName != null) && (proxy != null) && (interfaceName.contentEquals(interfaceN)) && (physicalLink != null) )
		{
			AppLogger.INSTANCE.warning("InitNepLib() already running");
			ret = 1;
		}
		else
		{
			// The name is recorded before the open attempt, so it is kept even when the open
			// fails.
			interfaceName = interfaceN;
			AppLogger.INSTANCE.info("InitNepLib() called with " + interfaceN);
			close();

			if (interfaceN.contentEquals("COM"))
			{
			AppLogger.INSTANCE.severe("InitNepLib() Search for Serial Port NOT YET DONE !!!");
			ret = 0;
			}
			else if ((interfaceN.startsWith("BT")) || (interfaceN.startsWith("USB")))
			{
				try {
					// The BT and USB names first try BluetoothInterface. A BT name that returns 0
					// or less is retried with BluetoothSppInterface.
					physicalLink = new BluetoothInterface();
					ret = physicalLink.open(interfaceN);
					//On a BT failure, retry with the SPP interface
					if ((ret <= 0) && (interfaceN.startsWith("BT")))
					{
						physicalLink.close();
						physicalLink = new BluetoothSppInterface();
						ret = physicalLink.open(interfaceN);   
					}
				} catch (Exception e) {
					//Fall back to the USB interface when the exception mentions USB_PAX
					if ( (e.getMessage() != null) && (e.getMessage().contains("USB_PAX")) )
					{
						// Only an exception whose message contains "USB_PAX" leads to
						// UsbInterface. Any other exception goes back to the caller.
						physicalLink = new UsbInterface();
						ret = physicalLink.open(interfaceN);
					}
					else
						throw e;
				}
			}
			else if (interfaceN.startsWith("btspp://"))
			{
				// The default options are appended only when no "authenticate" option is present.
				if (interfaceN.contains("authenticate") == false)
					interfaceN += ":1;authenticate=false;encrypt=false;master=false";

				physicalLink = new BluetoothSppInterface();
				ret = physicalLink.open(interfaceN);
			}
			else if (interfaceN.contains(":"))
			{
				physicalLink = new TcpInterface();
				ret = physicalLink.open(interfaceN);
			}
			else
			{
				AppLogger.INSTANCE.severe("InitNepLib() Serial Port NOT YET DONE !!!");
				ret = 0;
			}

			// The proxy is created only when the open returned a value above 0. Otherwise the link
			// is closed and cleared, so the send and receive calls report that the library is not
			// initialized.
			if (ret > 0)
				proxy = new MessageProxy(physicalLink,false);
			else if (physicalLink != null)
			{
				physicalLink.close();
				physicalLink = null;
			}

			AppLogger.INSTANCE.info("InitNepLib() returned " + ret);
		}
		return(ret);
	}

	/**
	 *  Get a field from an existing message
	 * @param hMessage the message
	 * @param fieldName field to get
	 * @return  a String
	 */

	public final String getField(long hMessage, String fieldName)
	{
		String ret = null;

		if (AppLogger.INSTANCE.isLoggable(Level.FINE))
			AppLogger.INSTANCE.fine("getNepField() called with " + hMessage + " " + fieldName);

		Message message = messages.get(hMessage);
		if (message != null)
		{
			ret = message.getField(fieldName);

			if (ret != null)
			{
				if (AppLogger.INSTANCE.isLoggable(Level.FINE))
					AppLogger.INSTANCE.fine("GetNepField() returned " + ret);
			}
			else
			{
				if (AppLogger.INSTANCE.isLoggable(Level.FINE))
					AppLogger.INSTANCE.fine("GetNepField() field not found");
			}
		}
		else
			AppLogger.INSTANCE.severe("GetNepField() message not found");

		return(ret);
	}

	/**
	 * Get repeatable field from existing message
	 * @param hMessage the message
	 * @param fieldName field to get
	 * @param index position of field 
	 * @return the repeatable field
	 */
	public final String getRepeatableField(long hMessage, String fieldName, int index)
	{
		String ret = null;

		if (AppLogger.INSTANCE.isLoggable(Level.FINE))
			AppLogger.INSTANCE.fine("GetRepeatableNepField() called with " + hMessage + " " + fieldName + " " + index);

		Message message = messages.get(hMessage);
		if (message != null)
		{
			ret = message.getField(fieldName,index);

			if (ret != null)
			{
				if (AppLogger.INSTANCE.isLoggable(Level.FINE))
					AppLogger.INSTANCE.fine("GetRepeatableNepField() returned" + ret);
			}
			else
			{
				if (AppLogger.INSTANCE.isLoggable(Level.FINE))
					AppLogger.INSTANCE.fine("GetRepeatableNepField() field not found");
			}
		}
		else
			AppLogger.INSTANCE.severe("GetRepeatableNepField() message not found");

		return(ret);
	}

	/**
	 * Send a message 
	 * @param hMessage message
	 * @return result of the send / -1 on error
	 */
	public final int sendMessage(long hMessage) 
	{
		Message message;
		int ret = -1;

		if (AppLogger.INSTANCE.isLoggable(Level.FINE))
			AppLogger.INSTANCE.fine("SendNepMessage() called with " + hMessage);

		if (physicalLink == null)
			AppLogger.INSTANCE.severe("SendNepMessage() library not initialized step 1");
		else if (proxy == null)
			AppLogger.INSTANCE.severe("SendNepMessage() library not initialized step 2");			
		else
		{
			message = (Message)messages.get(hMessage);

			if (message != null)
			{
				AppLogger.INSTANCE.info("Message to send : " + message.content);
				ret = proxy.send2(message);
			}
			else
				AppLogger.INSTANCE.severe("SendNepMessage() message not found");
		}
		if (AppLogger.INSTANCE.isLoggable(Level.FINE))
			AppLogger.INSTANCE.fine("SendNepMessage() returned " + ret);

		return (ret);
	}

	/**
	 * Create a new message and register it
	 * @return handle of the message
	 */
	public final long createMessage()
	{
		Message message;

		if (AppLogger.INSTANCE.isLoggable(Level.FINE))
			AppLogger.INSTANCE.fine("CreateNepMessage() called");

		message = new Message();

		// hashCode is not unique, so a colliding message replaces the earlier entry under the same
		// handle.
		messages.put((long)message.hashCode(),message);

		if (AppLogger.INSTANCE.isLoggable(Level.FINE))
			AppLogger.INSTANCE.fine("CreateNepMessage() returned " + message);

		return(message.hashCode());
	}

	/**
	 * Reset the physical interface
	 */
	public final void reset() 
	{
		// This throws NullPointerException if called before a successful init or after close.
		physicalLink.reset();
	}

	private String getFieldName(long hMessage, int position)
	{
		String ret = null;

		if (AppLogger.INSTANCE.isLoggable(Level.FINE))
			AppLogger.INSTANCE.fine("GetNepFieldNameAt() called with " + hMessage + " " + position);

		Message message = messages.get(hMessage);
		if (message != null)
			ret = message.fieldName(position);
		else
			AppLogger.INSTANCE.severe("GetNepField() message not found");

		return(ret);
	}
}
