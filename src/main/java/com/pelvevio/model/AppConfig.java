package com.pelvevio.model;

/**
 * The state of the running offline download, shared by MainActivity.downloadNextBook and
 * DownloadTask: the id of the head item, whether it is a book, its image URL and audio URL, and
 * whether the audio file is being fetched and has arrived.
 */
public class AppConfig {
	public static int cacheSize = 0;
	public static boolean loggingEnabled = false;
	public static boolean offlineMode = false;
	public static boolean premiumUser = false;
	public static String baseUrl = "";
	public static String token = "";
}
