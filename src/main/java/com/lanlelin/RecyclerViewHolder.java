/*
 * Caches the child views of one item_network row: card, title, description, avatar image and the
 * newalert text. NetworksAdapter, NotifAdapter and PayoutAdapter use it to bind fields without
 * searching the view tree on each bind.
 */
package com.lanlelin;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder{
    TextView Title;
    TextView Description;
    ImageView imageView;
    TextView newalert;
    CardView Card;
    public RecyclerViewHolder(View itemView) {
        super(itemView);
        Card=(CardView)itemView.findViewById(R.id.card_view);
        Title= (TextView) itemView.findViewById(R.id.list_title);
        Description= (TextView) itemView.findViewById(R.id.list_desc);
        imageView= (ImageView) itemView.findViewById(R.id.list_avatar);
        newalert=(TextView) itemView.findViewById(R.id.newalert);
    }
}
