/*
 * Shows a list of TextItem values as rows built from a given layout resource. Each row fills three
 * TextViews, found by the tags text1, text2 and text3, from the item's three text fields.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class MyAdapter extends ArrayAdapter<TextItem> {

		private LayoutInflater inflater;
		private int textViewResourceId;
		private List<TextItem> items;


		public MyAdapter(Context context, int textViewResourceId, List<TextItem> item) {
			super(context, textViewResourceId, item);

			this.textViewResourceId = textViewResourceId;
			this.items = item;
			inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}


		/**
		 * Reuses convertView when the list passes one; otherwise it inflates the row layout with
		 * no parent. The layout must contain views tagged text1, text2 and text3, because each tag
		 * lookup result is used directly.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;

			if (convertView != null) {
				view = convertView;
			} else {
				view = inflater.inflate(textViewResourceId, null);
			}

			TextItem item = items.get(position);

			TextView text1 = (TextView)view.findViewWithTag("text1");
			text1.setText(item.getText1());

			TextView text2 = (TextView)view.findViewWithTag("text2");
			text2.setText(item.getText2());

			TextView text3 = (TextView)view.findViewWithTag("text3");
			text3.setText(item.getText3());

			return view;
		}

	}
