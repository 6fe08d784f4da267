/*
 * Caches the card, title, description, points and image views of the item_reward layout that
 * RewardsAdapter binds.
 */
package com.solvoro;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class RecyclerViewHolderReward extends RecyclerView.ViewHolder {

    CardView Card;
    TextView Title;
    TextView Description;
    TextView Points;
    ImageView imageView;

    /**
     * The reward layout must supply all five ids, including list_points, which the item_network
     * layout used by RecyclerViewHolder is not required to have.
     */
    public RecyclerViewHolderReward(View itemView){
        super(itemView);
        Card=(CardView) itemView.findViewById(R.id.card_view);
        Title=(TextView) itemView.findViewById(R.id.list_title);
        Description=(TextView) itemView.findViewById(R.id.list_desc);
        Points=(TextView) itemView.findViewById(R.id.list_points);
        imageView=(ImageView) itemView.findViewById(R.id.list_avatar);

    }
}
