/*
 * Fills a plain Android list with one text row per Category, replacing the row text ArrayAdapter
 * would take from toString with the category's name.
 */
package com.talvonex.pixelmaster.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talvonex.pixelmaster.util.Category;

import java.util.List;

/** The category list: one row a category, showing its name. */
public class CategoryAdapter extends ArrayAdapter<Category> {

    public CategoryAdapter(Context context, List<Category> categories) {
        super(context, android.R.layout.simple_list_item_1, categories);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The stock simple_list_item_1 row is a single TextView, which is what lets this cast
        // hold; super also reuses convertView when one is given.
        TextView row = (TextView) super.getView(position, convertView, parent);
        // Overwrites the text super set from the item's toString.
        row.setText(getItem(position).getName());
        return row;
    }
}
