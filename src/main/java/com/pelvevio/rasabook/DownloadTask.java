/*
 * Downloads one file per run into app storage and drives a per-item chain: for the head of
 * pendingBooks or pendingTracks it fetches the image URL first, then the audio URL, then stores
 * both saved names on that item and asks MainActivity for the next item. State is shared through
 * static fields of MainActivity and AppConfig. audioStep, audioDone and audioRequested record
 * which of the two downloads is running, and currentImageFileName and currentAudioFileName carry
 * names from the background download to the result handler. onPreExecute takes a wake lock that
 * handleResult releases, and failed attempts are counted in activity.fileRetries.
 */
package com.pelvevio.rasabook;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;

import com.pelvevio.model.AppConfig;
import com.pelvevio.model.AppUtils;
import com.pelvevio.model.Book;
import com.pelvevio.model.ItemDetail;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

/**
 * Params are URLs, of which only the first is used; progress is a percentage; the result is null
 * for success and an error text otherwise.
 */
class DownloadTask extends AsyncTask<String, Integer, String> {
    final MainActivity activity;
    private Context context;
    /**
     * Held from onPreExecute until handleResult, keeping the CPU awake while the transfer runs.
     */
    private PowerManager.WakeLock wakeLock;

    @Override 
    protected String doInBackground(String... params) {
        return downloadFile(params);
    }

    @Override 
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    @Override 
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    /**
     * context is used only to get the PowerManager; activity supplies createDataDirs, fileRetries
     * and downloadNextBook.
     */
    public DownloadTask(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /** Downloads the given URL to a randomly named file; returns null on success or cancel, else an error text. */
    protected String downloadFile(String... urls) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            try {
                // The directories must exist before the FileOutputStream below is opened, since
                // opening a file in a missing directory throws.
                activity.createDataDirs();
                // nextInt(88888888) returns 0 to 88888887, so names run from 99999999 to
                // 188888886.
                int randomNumber = 99999999 + new Random().nextInt(88888888);
                String fileName = "";
                // Without audioStep the file goes to imageDir, as .png when itemIsBook is
                // set and .jpg otherwise. With audioStep it is an .apk in fileDir. The bare name
                // is kept in a static field for handleResult.
                if (!AppConfig.audioStep) {
                    if (AppConfig.itemIsBook) {
                        fileName = new StringBuilder().append(MainActivity.imageDir).append(String.valueOf(randomNumber)).append(".png").toString();
                        MainActivity.currentImageFileName = new StringBuilder().append(String.valueOf(randomNumber)).append(".png").toString();
                    } else {
                        fileName = new StringBuilder().append(MainActivity.imageDir).append(String.valueOf(randomNumber)).append(".jpg").toString();
                        MainActivity.currentImageFileName = new StringBuilder().append(String.valueOf(randomNumber)).append(".jpg").toString();
                    }
                } else {
                    fileName = new StringBuilder().append(MainActivity.fileDir).append(String.valueOf(randomNumber)).append(".apk").toString();
                    MainActivity.currentAudioFileName = new StringBuilder().append(String.valueOf(randomNumber)).append(".apk").toString();
                }
                // Any URLs after the first are ignored.
                URL connectionUrl = new URL(urls[0]);
                connection = (HttpURLConnection) connectionUrl.openConnection();
                connection.connect();
                // On a non-200 status the pending name is blanked, so if the item is later
                // finalized without a successful retry, an empty name is stored for this step.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    if (!AppConfig.audioStep) {
                        MainActivity.currentImageFileName = "";
                    } else {
                        MainActivity.currentAudioFileName = "";
                    }
                    String errorMessage = new StringBuilder().append("Server returned HTTP ").append(connection.getResponseCode()).append(" ").append(connection.getResponseMessage()).toString();
                    // input and output are still null at this point, so only the disconnect has an
                    // effect.
                    try {
                        if (output != null) {
                            output.close();
                        }
                        if (input != null) {
                            input.close();
                        }
                    } catch (IOException e) {
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                    return errorMessage;
                }
                // getContentLength() returns -1 when the server sends no length; progress is then
                // never published.
                int contentLength = connection.getContentLength();
                input = connection.getInputStream();
                output = new FileOutputStream(fileName);
                long total = 0;
                byte[] data = new byte[4096];
                while (true) {
                    int count = input.read(data);
                    if (count == -1) {
                        break;
                    } else if (isCancelled()) {
                        input.close();
                        break;
                    } else {
                        total += (long) count;
                        if (contentLength > 0) {
                            // total is a long, so 100 * total cannot overflow; e.g. 50,000 of
                            // 200,000 bytes publishes 25.
                            publishProgress(new Integer[]{(int) ((100 * total) / contentLength)});
                        }
                        output.write(data, 0, count);
                    }
                }
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e2) {
                }
                if (connection != null) {
                    connection.disconnect();
                }
                return null;
            } catch (Exception e3) {
                String message = e3.toString();
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e4) {
                }
                if (connection != null) {
                    connection.disconnect();
                }
                return message;
            }
        } catch (Throwable th) {
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e5) {
            }
            if (connection != null) {
                connection.disconnect();
            }
            throw th;
        }
    }

    @Override 
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so the lock is held for the whole transfer.
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // PARTIAL_WAKE_LOCK keeps the CPU running while the screen
        // may turn off.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        wakeLock.acquire();
        // With an empty queue, downloadingTrackOrder keeps its previous value.
        if (MainActivity.pendingTracks.size() > 0) {
            MainActivity.downloadingTrackOrder = MainActivity.pendingTracks.get(0).getId();
        }
    }

    /**
     * Keeps only the newest percentage in the static downloadPercent; each publish carries exactly
     * one value.
     */
    protected void updateProgress(Integer... progress) {
        super.onProgressUpdate(progress);
        MainActivity.downloadPercent = progress[0].intValue();
    }

    /**
     * Runs on the UI thread with doInBackground's value: null means the current step's file was
     * saved, and non-null is an error text.
     */
    protected void handleResult(String result) {
        // Released first, so every path below leaves this task's lock released; any new task
        // acquires its own in onPreExecute.
        wakeLock.release();
        if (result != null) {
            MainActivity.downloadTask.cancel(true);
            // fileRetries is not reset here. Once it passes 2, the head item is finalized with
            // whatever names are stored, and the chain moves on.
            activity.fileRetries++;
            // E.g. starting from 0, the first and second failures retry the current step and the
            // third finalizes the item.
            if (activity.fileRetries > 2) {
                MainActivity.downloadRetries++;
                if (!AppConfig.itemIsBook) {
                    // pendingTracks must be non-empty here, since get(0) is called without a size
                    // check.
                    ItemDetail track = MainActivity.pendingTracks.get(0);
                    track.setComplete(true);
                    track.setImageFileName(AppUtils.encodeBase64(MainActivity.currentImageFileName));
                    track.setAudioFileName(AppUtils.encodeBase64(MainActivity.currentAudioFileName));
                    MainActivity.trackDao.update(track);
                    MainActivity.pendingTracks.remove(0);
                } else {
                    // The book stays in pendingBooks. Clearing itemIsBook makes later runs
                    // take the track branches and use .jpg names.
                    Book book = MainActivity.pendingBooks.get(0);
                    book.setImageFileName(AppUtils.encodeBase64(MainActivity.currentImageFileName));
                    book.setAudioFileName(AppUtils.encodeBase64(MainActivity.currentAudioFileName));
                    MainActivity.bookDao.update(book);
                    AppConfig.itemIsBook = false;
                }
                activity.downloadNextBook();
            } else if (!AppConfig.audioStep) {
                MainActivity.downloadTask = new DownloadTask(activity, MainActivity.instance);
                MainActivity.downloadTask.execute(new String[]{AppConfig.imageUrl});
                MainActivity.audioRequested = false;
            } else if (!AppConfig.audioDone) {
                MainActivity.downloadTask = new DownloadTask(activity, MainActivity.instance);
                MainActivity.downloadTask.execute(new String[]{AppConfig.audioUrl});
                MainActivity.audioRequested = true;
            } else {
                if (!AppConfig.itemIsBook) {
                    ItemDetail track = MainActivity.pendingTracks.get(0);
                    track.setComplete(true);
                    track.setImageFileName(AppUtils.encodeBase64(MainActivity.currentImageFileName));
                    track.setAudioFileName(AppUtils.encodeBase64(MainActivity.currentAudioFileName));
                    MainActivity.trackDao.update(track);
                    MainActivity.pendingTracks.remove(0);
                } else {
                    Book book = MainActivity.pendingBooks.get(0);
                    book.setImageFileName(AppUtils.encodeBase64(MainActivity.currentImageFileName));
                    book.setAudioFileName(AppUtils.encodeBase64(MainActivity.currentAudioFileName));
                    MainActivity.bookDao.update(book);
                    AppConfig.itemIsBook = false;
                }
                activity.downloadNextBook();
            }
        } else {
            // First success (audioRequested false) sets audioStep and starts a download from
            // audioUrl. A success on that download sets audioDone and finalizes the head item.
            MainActivity.downloadTask.cancel(true);
            if (!MainActivity.audioRequested) {
                AppConfig.audioStep = true;
            } else {
                AppConfig.audioDone = true;
            }
            if (!MainActivity.audioRequested) {
                MainActivity.downloadTask = new DownloadTask(activity, MainActivity.instance);
                MainActivity.downloadTask.execute(new String[]{AppConfig.audioUrl});
                MainActivity.audioRequested = true;
                // Returning here skips finalizing; the item is finalized only when the audio
                // download's result arrives.
                return;
            }
            // Books are handled first; clearing itemIsBook makes the next finalize update the head
            // of pendingTracks instead.
            if (AppConfig.itemIsBook) {
                Book book = MainActivity.pendingBooks.get(0);
                book.setImageFileName(AppUtils.encodeBase64(MainActivity.currentImageFileName));
                book.setAudioFileName(AppUtils.encodeBase64(MainActivity.currentAudioFileName));
                MainActivity.bookDao.update(book);
                AppConfig.itemIsBook = false;
            } else if (MainActivity.pendingTracks.size() > 0) {
                ItemDetail track = MainActivity.pendingTracks.get(0);
                track.setComplete(true);
                track.setImageFileName(AppUtils.encodeBase64(MainActivity.currentImageFileName));
                track.setAudioFileName(AppUtils.encodeBase64(MainActivity.currentAudioFileName));
                MainActivity.trackDao.update(track);
                MainActivity.pendingTracks.remove(0);
            }
            // fileRetries is left unchanged when the next item starts.
            activity.downloadNextBook();
        }
    }
}
