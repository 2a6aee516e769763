/*
 * Queues each download on one pool that every instance shares; at most three run at once, and the
 * rest wait their turn.
 */
package com.app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs image downloads on background threads.
 */
public class ImageDownloadManager {

	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	public void loadImages(DownloadImageNew download) {
		executor.execute(download);
	}
}
