/*
 * Shows a list of Payout objects in a RecyclerView, one card per payout, using the shared
 * RecyclerViewHolder and the item_network layout. Each bind fills the title from the reward name
 * and the subtitle from the comment or the date. It then loads the reward image with Picasso and
 * sets a coloured status label. getItemCount follows the size of the list that was passed in.
 */
package com.britelio;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

public class PayoutAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    List<Payout> data = Collections.emptyList();
    Context context;
    LayoutInflater inflater;
    String User_ID;


    /**
     * The list is kept by reference, not copied, so later changes to it show up only after the
     * adapter is told to refresh.
     */
    public PayoutAdapter(Context context, List<Payout> data) {
        this.context=context;
        this.inflater = LayoutInflater.from(context);
        this.data=data;

    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_network, parent, false);
        RecyclerViewHolder viewHolder =new RecyclerViewHolder(v);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {

        final Payout current  = data.get(position);
        holder.Title.setText(current.reward_name);

        // a JSON null comment arrives as the text "null"
        if ("null".equals(current.comment)) {
            // Falls back to the creation date, so the row never shows the word null.
            holder.Description.setText(current.date);
        } else  {
            holder.Description.setText(current.comment);
        }

        // reward_image already holds the full URL built in ParsePayouts.
        Picasso.with(context).load(current.reward_image).into(holder.imageView);



        // Status 0, 1 and 2 map to Pending, Approved and Denied, each with its own colour. Any
        // other status leaves the label's text, colour and visibility as the recycled holder last
        // had them.
        if (current.status == 0 ) {
            holder.newalert.setText("Pending");
            holder.newalert.setTextColor(context.getResources().getColor(R.color.accent));
            holder.newalert.setVisibility(View.VISIBLE);
        } else if (current.status==1){
            holder.newalert.setText("Approved");
            holder.newalert.setTextColor(context.getResources().getColor(R.color.primary));
            holder.newalert.setVisibility(View.VISIBLE);
        } else if (current.status==2){
            holder.newalert.setText("Denied");
            holder.newalert.setTextColor(context.getResources().getColor(R.color.monsoon));
            holder.newalert.setVisibility(View.VISIBLE);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (current.comment=="null"){

                } else {

                }

            }
        };
        holder.Card.setOnClickListener(clickListener);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }





}
