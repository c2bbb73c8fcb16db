/*
 * Opens the DialogMessage activity for a tapped message, passing its title and text as the "title"
 * and "description" extras. The position indexes MessageFragment.messages, the same list the
 * adapter shows.
 */
package com.pelvevio.rasabook;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
		
		final MessageFragment messageFragment;

		MessageItemClickListener(MessageFragment messageFragment) {
			this.messageFragment=messageFragment;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			 Intent dialog = new Intent(MessageFragment.activity, DialogMessage.class);
			 dialog.putExtra("title", MessageFragment.messages.get(position).getTitle());
			 dialog.putExtra("description", MessageFragment.messages.get(position).getText());
			 messageFragment.startActivity(dialog);			
		}

	}
