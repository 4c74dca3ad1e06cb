/*
 * Fills a spinner with Material items, showing each size label with its icon on the left. getView
 * and getDropDownView both go through getItemView. That method inflates the row layout only when
 * no view is recycled and stores a ViewHolder in the view's tag for reuse. The row layout passed
 * in must contain R.id.text_view.
 */
package ai.belreza.calculator.util;

import ai.belreza.catalog.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class MaterialAdapter extends ArrayAdapter<Material> {
    public LayoutInflater inflater;
    public int layoutResourceId;

    public MaterialAdapter(Context context, int layoutResourceId, Material[] data) {
        super(context, layoutResourceId, data);
        this.inflater = LayoutInflater.from(context);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(convertView, parent, getItem(position));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getItemView(convertView, parent, getItem(position));
    }

    public View getItemView(View view, ViewGroup parent, Material m) {

        ViewHolder holder;
        // A recycled view was inflated here earlier, so its tag already holds the ViewHolder set
        // in this branch.
        if (view == null) {
            view = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String dim = m.toString();

        holder.text_view.setText(dim);

        int idRes = m.resourceID;
        // Context.getDrawable needs API level 21 or later.
        Drawable imgIcon = holder.mContext.getDrawable(idRes);
        // The icon goes to the left of the text at its own size; null leaves the other three sides
        // without drawables.
        holder.text_view.setCompoundDrawablesWithIntrinsicBounds(imgIcon, null, null, null);

        return view;
    }

    public static class ViewHolder {
        public Context mContext;
        public TextView text_view;

        public ViewHolder(View v) {
            mContext = v.getContext();
            text_view = v.findViewById(R.id.text_view);
        }

    }
}
