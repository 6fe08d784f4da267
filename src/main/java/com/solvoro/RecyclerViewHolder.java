/*
 * Caches the card, title, description, image and newalert views of one item layout, so adapters
 * can set them on each bind without looking them up again. NetworksAdapter, NotifAdapter and
 * PayoutAdapter build it from item_network.
 */
package com.solvoro;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    CardView Card;
    TextView Title;
    TextView Description;
    TextView newalert;
    ImageView imageView;

    /**
     * The passed layout must contain all five ids. Otherwise findViewById yields null and the
     * first adapter call on that view fails.
     */
    public RecyclerViewHolder(View itemView){
        super(itemView);
        Card=(CardView) itemView.findViewById(R.id.card_view);
        Title=(TextView) itemView.findViewById(R.id.list_title);
        Description=(TextView) itemView.findViewById(R.id.list_desc);
        imageView=(ImageView) itemView.findViewById(R.id.list_avatar);
        newalert=(TextView) itemView.findViewById(R.id.newalert);
    }
}
