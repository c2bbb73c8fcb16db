/*
 * Backs the list of the user's books. Each row shows either a progress bar or a play button,
 * depending on whether the book is complete, plus a cover read from MainActivity.imageDir. getView
 * stores the row's views in the static fields of BookViewHolder, then attaches download, play and
 * delete listeners. Each listener keeps this adapter and the row position. On a click, each one
 * reads the book again from the shared books list, so that list must still hold the same book at
 * that position.
 */
package com.pelvevio.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelvevio.model.AppUtils;
import com.pelvevio.model.Book;
import com.pelvevio.rasabook.MainActivity;
import com.pelvevio.rasabook.R;

import java.io.File;
import java.util.List;

public class BookAdapter extends BaseAdapter {


    /**
     * Stored as given and read by position in the adapter and in every click listener built in
     * getView.
     */
    List<Book> books;
    /**
     * Besides inflating rows, this is where the click listeners get the Context for dialogs,
     * toasts and starting activities.
     */
    LayoutInflater inflater;

    public BookAdapter(LayoutInflater inflater, List<Book> books) {

        this.books = books;
        this.inflater = inflater;

    }

    @Override
    public int getCount() {

        return books.size();
    }

    @Override
    public Object getItem(int location) {

        return getBook(location);
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException, and getItem fails the same way
     * through this method.
     */
    public Book getBook(int position) {

        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids shift when books are removed or inserted
        // before a row.
        return position;
    }

    @SuppressWarnings("UnusedAssignment")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // A recycled row gets its visibility and image set again for this book.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.row_book, null);

        // The holder carries no instance state; the fields assigned below are static, so each call
        // overwrites one set of references shared by every row.
        BookViewHolder holder = new BookViewHolder();

        BookViewHolder.cover = (ImageView) convertView.findViewById(R.id.imgRow);

        BookViewHolder.playButton = (ImageButton) convertView.findViewById(R.id.play);

        BookViewHolder.deleteButton = (ImageButton) convertView.findViewById(R.id.delete);

        BookViewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBarBook);

        AppUtils utils;

        try {

            // A complete book shows the play button and hides the progress bar; an incomplete one
            // shows only the progress bar, which starts a download when clicked.
            if (books.get(position).isComplete()) {
                BookViewHolder.progressBar.setVisibility(View.GONE);
                BookViewHolder.playButton.setVisibility(View.VISIBLE);
            } else {

                BookViewHolder.progressBar.setVisibility(View.VISIBLE);
                BookViewHolder.playButton.setVisibility(View.GONE);
            }

            utils = new AppUtils();

            // imageFileName holds the cover file name in Base64. The name is appended straight onto
            // imageDir, so imageDir must end with a path separator.
            String imageFileName = AppUtils.decodeBase64(books.get(position).imageFileName);

            File file = new File(MainActivity.imageDir + imageFileName);

            //noinspection ConstantConditions
            if (!imageFileName.equals("") && file.exists()) {

                // decodeFile returns null when the file cannot be decoded, and
                // setImageBitmap(null) then leaves the cover empty.
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

                BookViewHolder.cover.setImageBitmap(bitmap);

            } else {
                BookViewHolder.cover.setImageResource(R.drawable.product_image_home);
            }

            // Each bind creates new listeners fixed to this position, replacing the ones a
            // recycled row carried for an earlier book.
            BookViewHolder.progressBar.setOnClickListener(new DownloadClickListener(this, position));

            BookViewHolder.playButton.setOnClickListener(new PlayClickListener(this, position));

            BookViewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this,position));

        } catch (NullPointerException ignored) {

        } catch (Exception ignored) {
        }

        // Reached even after an exception above was swallowed, so a row that failed partway
        // through is returned only partly bound.
        convertView.setTag(holder);
        
        return convertView;
    }
}
