/*
 * Holds the title, points text and card of one leaderboard row, found once when the holder is
 * created. The row layout must contain card_view, list_title and list_points.
 */
package com.britelio;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class RecyclerViewHolderLeaderboard extends RecyclerView.ViewHolder {
    TextView Title;
    TextView Points;


    CardView Card;
    public RecyclerViewHolderLeaderboard(View itemView) {
        super(itemView);
        Card = (CardView) itemView.findViewById(R.id.card_view);
        Title = (TextView) itemView.findViewById(R.id.list_title);
        Points = (TextView) itemView.findViewById(R.id.list_points);
    }

}
