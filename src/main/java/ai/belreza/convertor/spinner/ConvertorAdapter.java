/*
 * Adapts an array of ConvertorType entries for a spinner, showing each entry as a text row with
 * its icon to the left. getView and getDropDownView both go through getItemView, so the closed
 * spinner and its open list look the same. getItemView either inflates a new row and stores a
 * ViewHolder in its tag, or reuses a recycled row and reads that holder back.
 */
package ai.belreza.convertor.spinner;

import ai.belreza.catalog.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class ConvertorAdapter extends ArrayAdapter<ConvertorType> {
    public LayoutInflater inflater;
    public int layoutResourceId;

    public ConvertorAdapter(Context mContext, int layoutResourceId, ConvertorType[] types) {
        super(mContext, layoutResourceId, types);
        inflater = LayoutInflater.from(mContext);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getItemView(convertView, parent, this.getItem(position));
    }

    /**
     * The holder is read from the recycled row's tag, so every row passed back as convertView must
     * be one this method inflated. The layout must hold a TextView with id text_view.
     */
    public View getItemView(View convertView, ViewGroup parentView, ConvertorType ct) {
        View itemView;
        ViewHolder holder;

        if (convertView == null) {
            // attachToRoot is false because the spinner adds the returned row to the parent
            // itself.
            itemView = inflater.inflate(layoutResourceId, parentView, false);
            holder = new ViewHolder(itemView);
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (ViewHolder) itemView.getTag();
        }

        //Set the text for an Item view
        String name = ct.name;
        holder.text_view.setText(name);

        //Set the image for an Item view
        int resourceID = ct.resourceID;
        Drawable draw = holder.mContext.getDrawable(resourceID);
        // Intrinsic bounds size the icon from the drawable itself; the nulls leave the top, right
        // and bottom slots empty.
        holder.text_view.setCompoundDrawablesWithIntrinsicBounds(draw, null, null, null);

        return itemView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(convertView, parent, this.getItem(position));
    }

    /**
     * Caches the row's context and its text_view so a reused row does not repeat findViewById.
     */
    public static class ViewHolder {
        public Context mContext;
        public TextView text_view;

        public ViewHolder(View itemView) {
            mContext = itemView.getContext();
            text_view = itemView.findViewById(R.id.text_view);
        }
    }
}
