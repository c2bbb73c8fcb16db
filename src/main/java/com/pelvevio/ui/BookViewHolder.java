/*
 * Static references to one book row's cover, play, delete and progress views, shared across all
 * rows.
 */
package com.pelvevio.ui;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class BookViewHolder {

     static ImageView cover;
     static ImageButton playButton;
     static ImageButton deleteButton;
     static ProgressBar progressBar;

}
