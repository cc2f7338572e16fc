/*
 * Runs a loop that polls the shared MessageProxy.lastActivityTime once a second. After the 95000
 * inactivity limit checked by CodecUtil.isTimedOut, it hands the client's pending response to its
 * callback and clears it, adding extended result 111 when a transaction response times out during
 * completion. The loop runs while the client's active flag is true. run sets that flag on entry,
 * so another thread must clear it to stop the loop.
 */
package com.sylavex;

import com.sylavex.allpos.controller.AllPosClient;
import com.sylavex.common.client.model.SylavexResponse;
import com.sylavex.common.client.model.TransactionResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Watchdog thread of an {@link AllPosClient}.<br>
 * While the client is active, it checks the last activity time and, once the
 * inactivity timeout has elapsed, relays the pending response to the client
 * and clears it.
 *
 */

public final class WatchDog implements Runnable {

	private AllPosClient client;
	
	/**
	 * Instantiating a watchdog with client calling sylavex lib
	 * @param client client using the sylavex lib
	 */
	public WatchDog(AllPosClient client)
	{
		this.client = client;
	}

	@Override
	public final void run() 
	{
		AllPosClient.setActive(client, true);
		long lastTimerCheck = 0, newTimerCheck;
		Object oldResponse = null;

		AppLogger.INSTANCE.severe("WatchDog() - Start");
		while (AllPosClient.getActive(client) == true) 
		{
			try 
			{
				// Zero means no activity is being timed, so the timeout branch is skipped.
				newTimerCheck = MessageProxy.lastActivityTime;
				if ((newTimerCheck != 0) && (CodecUtil.isTimedOut(newTimerCheck, 95000) ) )
				{
					// Reset before handling so the timeout fires once, until the proxy records new
					// activity.
					MessageProxy.lastActivityTime = 0;

					if (AllPosClient.getPendingResponse(client) != null) 
					{
						if (( AllPosClient.getPendingResponse(client) instanceof TransactionResponse )
								&& MessageProxy.isCompletion() )
						{
							AppLogger.INSTANCE.severe("WatchDog() Inactivity timeout occurred during completion");
							List<Integer> extendedResultList = ((SylavexResponse)AllPosClient.getPendingResponse(client)).getExtendedResultList();
							// A null list is replaced so that 111 can be appended.
							if (extendedResultList == null)
								extendedResultList = new ArrayList<Integer>();
							
							extendedResultList.add(111);
							((TransactionResponse)AllPosClient.getPendingResponse(client)).setExtendedResultList(extendedResultList);
						}
						else
						{
							AppLogger.INSTANCE.severe("WatchDog() Inactivity timeout occurred");
						}
						
						AllPosClient.sendToCallback(client, AllPosClient.getPendingResponse(client));
						AllPosClient.clearPendingResponse(client, null);
					}
					// Skips the sleep. With the time now 0, the next pass goes on to the logging
					// checks and then sleeps.
					continue;
				}
				
				if (newTimerCheck != lastTimerCheck) 
				{
					AppLogger.INSTANCE.info("WatchDog() top changed from " + lastTimerCheck + " to " + newTimerCheck);
					lastTimerCheck = newTimerCheck;
				}
				// Reference comparison, used only to log changes of the pending response.
				if (oldResponse != AllPosClient.getPendingResponse(client))
				{
					AppLogger.INSTANCE.info("WatchDog() response changed from " + (oldResponse == null ? "null" : oldResponse.getClass().getSimpleName()) + " to " + (AllPosClient.getPendingResponse(client) == null ? "null" : AllPosClient.getPendingResponse(client).getClass().getSimpleName()));
					oldResponse = AllPosClient.getPendingResponse(client);
				}
				// An interrupted sleep becomes an exception, so the catch below resets the shared
				// time and the pending response. The loop then continues while the client stays
				// active.
				if (CodecUtil.sleep(1000) == -1)
					throw new Exception("Thread interrupted");

			} catch (Exception e) {
				e.printStackTrace();
				AppLogger.INSTANCE.severe("WatchDog() " + e);
				MessageProxy.lastActivityTime = 0;
				AllPosClient.clearPendingResponse(client, null);
			}
		}
		AppLogger.INSTANCE.severe("WatchDog() - Leave loop");
	}
}
