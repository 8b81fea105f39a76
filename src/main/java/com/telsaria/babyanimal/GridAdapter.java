/*
 * Adapter for SameActivity's 16-card memory grid. Every cell is drawn face down with the
 * question-mark image and sized from the activity's screen width. GridItemClickListener puts the
 * card faces in later.
 */
package com.telsaria.babyanimal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

class GridAdapter extends BaseAdapter {
    final SameActivity activity;

    private Context context;

    GridAdapter(SameActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Fixed at 16 to match the 16 entries that PairShuffler.generatePairs deals.
        return 16;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SameActivity.CardHolder holder;

        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.grid_item, null);
            // The CardHolder is kept in the view's tag, so the ImageView lookup happens once per
            // inflated view. GridItemClickListener and MatchCheckTask read the same tag.
            holder = activity.new CardHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_gridview_item);

            convertView.setTag(holder);
        } else {
            holder = (SameActivity.CardHolder) convertView.getTag();
        }

        holder.image.setVisibility(View.VISIBLE);
        // The view id equals the position, which lets MatchCheckTask find a picked card again with
        // findViewById(picks[i]).
        convertView.setId(position);
        holder.image.setImageResource(R.drawable.question_mark);

        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        // Four columns share the screen width minus 100 pixels. A 1080-pixel-wide screen gives
        // (1080 - 100) / 4 = 245 pixels per side.
        params.width = (activity.screenWidth - 100) / 4;
        params.height = (activity.screenWidth - 100) / 4;
        holder.image.setLayoutParams(params);

        // The cell itself takes neither focus nor clicks, so the grid's OnItemClickListener
        // receives the tap.
        convertView.setFocusable(false);
        convertView.setClickable(false);

        return convertView;
    }
}
