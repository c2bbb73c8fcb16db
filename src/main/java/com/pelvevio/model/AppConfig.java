/*
 * All fields are static and start at 0, false or "", so there is one such state per process and it
 * begins empty.
 */
package com.pelvevio.model;

/**
 * The state of the running offline download, shared by MainActivity.downloadNextBook and
 * DownloadTask: the id of the head item, whether it is a book, its image URL and audio URL, and
 * whether the audio file is being fetched and has arrived.
 */
public class AppConfig {
	public static int itemId = 0;
	public static boolean itemIsBook = false;
	public static boolean audioStep = false;
	public static boolean audioDone = false;
	public static String imageUrl = "";
	public static String audioUrl = "";
}
