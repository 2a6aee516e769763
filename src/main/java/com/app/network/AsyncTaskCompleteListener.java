/*
 * Generic over the reply type, so one interface serves any kind of server result.
 */
package com.app.network;

/**
 * Callback of GetDataFromServer: the reply and the number of the request that gave it.
 */
public interface AsyncTaskCompleteListener<T> {
	public void onTaskComplete(T result, int count);
}
