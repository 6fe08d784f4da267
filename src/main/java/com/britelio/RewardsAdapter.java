/*
 * Shows Reward objects as cards in a RecyclerView, using item_reward and RecyclerViewHolderReward.
 * Tapping a card asks MainActivity to request that reward by id, so the context passed in must be
 * a MainActivity. Rows show each reward's name, description, image and points.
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

public class RewardsAdapter extends RecyclerView.Adapter<RecyclerViewHolderReward> {
    List<Reward> data = Collections.emptyList();
    Context context;
    LayoutInflater inflater;
    String User_ID;


    public RewardsAdapter(Context context, List<Reward> data) {
        this.context=context;
        this.inflater = LayoutInflater.from(context);
        this.data=data;

    }

    @Override
    public RecyclerViewHolderReward onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_reward, parent, false);
        RecyclerViewHolderReward viewHolder =new RecyclerViewHolderReward(v);
        // Holders are marked not recyclable, so RecyclerView does not reuse them for other
        // positions and makes fresh ones instead.
        viewHolder.setIsRecyclable(false);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerViewHolderReward holder, final int position) {

        final Reward current  = data.get(position);
        holder.Title.setText(current.Name);
        holder.Description.setText(current.Description);
        // Image holds a path that is appended to the backend.url system property, or to its
        // fallback.
        Picasso.with(context).load(System.getProperty("backend.url", "http://rewards-api.example") + current.Image).into(holder.imageView);
        // For example, 150 points shows as "150 Points".
        holder.Points.setText(String.valueOf(current.Points) + " Points");

        // The listener captures this row's reward, so a tap requests the id bound here. The cast
        // throws ClassCastException if the context is not a MainActivity.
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
