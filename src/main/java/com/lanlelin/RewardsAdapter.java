/*
 * Lists redeemable rewards as cards with a name, description, image and points label, and asks the
 * hosting MainActivity to request a reward when its card is tapped. It follows NetworksAdapter's
 * shape but inflates item_reward into RecyclerViewHolderReward. The context must be a
 * MainActivity, since the click handler casts it to one.
 */
package com.lanlelin;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

public class RewardsAdapter extends RecyclerView.Adapter<RecyclerViewHolderReward> {
    String User_ID;
    List<Reward> data = Collections.emptyList();
    Context context;
    LayoutInflater inflater;
    public RewardsAdapter(Context context, List<Reward> data){
        this.context=context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }
    @Override
    public RecyclerViewHolderReward onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward, parent, false);
        RecyclerViewHolderReward viewHolder = new RecyclerViewHolderReward(v);
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolderReward holder, int position) {
        final Reward current=data.get(position);
        holder.Title.setText(current.Name);
        holder.Description.setText(current.Description);
        // Image is relative, so the base address is prepended before Picasso loads it.
        Picasso.with(context).load("https://backend.example"+current.Image).into(holder.imageView);
        // For Points 500, the label reads "500 Points".
        holder.Points.setText(String.valueOf(current.Points)+" Points");
        // The listener captures current, so a tap sends the id of the reward bound to that card.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)context).RequestReward(current.id);
            }
        };
        holder.Card.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
