/*
 * Shows offer networks as cards in a RecyclerView, each with a name, a description and an image.
 * Picasso fetches the image from the backend base URL plus the network's image path. Tapping a
 * card hands control to the hosting MainActivity, which opens the offer screen matching the
 * network id. Five of the eight handled ids also pass the network key.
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

public class NetworksAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    // constructor to initialize context and data
    public NetworksAdapter(Context context, List<Network> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }
    // Context used for image loading and opening offers
    Context context;
    String User_ID;
    // LayoutInflater for the given context
    LayoutInflater inflater;
    List<Network> data = Collections.emptyList();

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate our Item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_network, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        // Holders are not recycled, so each card view and its click listener stay with one
        // position.
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        final Network current = data.get(position);
        holder.Title.setText(current.Name);
        holder.Description.setText(current.Description);

        // Image is a path relative to the backend root, so it must not repeat the host.
        Picasso.with(context).load(System.getProperty("backend.url", Constants.BASE_URL)+current.Image).into(holder.imageView);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = current.Key;

                // open the offer wall that matches the network id
                if(current.id==1)
                    ((MainActivity)context).ShowWoobiOffers(key);
                if(current.id==2)
                    ((MainActivity)context).ShowTapJoyOffers();
                if(current.id==3)
                    ((MainActivity)context).ShowCpaLeadOffers(key);
                if(current.id==4)
                    ((MainActivity)context).ShowAdworkMediaOffers(key);
                if(current.id==5)
                    ((MainActivity)context).ShowNativeXOffers();
                if(current.id==6)
                    ((MainActivity)context).ShowSuperRewardsOffers(key);
                if(current.id==7)
                    ((MainActivity)context).ShowAdscendMediaOffers(key);
                // Id 8 calls a static method, so it does not use the context.
                if(current.id==8)
                    MainActivity.ShowPersonalyOffers();
            }
        };
        holder.Card.setOnClickListener(clickListener);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

}
