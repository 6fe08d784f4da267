/*
 * Shows a list of Network entries as cards in a RecyclerView. Each card has the entry's name, its
 * description and an image that Picasso loads from the image path appended to a fixed host.
 * Tapping a card calls the MainActivity method that matches the network's id and passes the
 * network's key to the methods that take one. For ids other than 8, the click handler casts the
 * stored context to MainActivity, so the context given to the constructor must be that activity.
 */
package com.solvoro;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

public class NetworksAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list, so the list
     * passed in decides the item count.
     */
    List<Network> data= Collections.emptyList();
    Context context;
    LayoutInflater inflater;
    String User_ID;



    public NetworksAdapter(Context context, List<Network> data){
        this.context=context;
        this.inflater=LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_network, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        // Keeps this holder out of RecyclerView's reuse pool. Each row then keeps its own views
        // and click listener instead of having them rebound for another position.
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        // Declared final so the anonymous click listener below can capture the entry bound at this
        // position.
        final Network current = data.get(position);

        holder.Title.setText(current.Name);
        holder.Description.setText(current.Description);
        Picasso.with(context).load("http://api-host.example"+current.Image)
                .into(holder.imageView);

        // One new listener is made per bind and reads the captured entry's id and key only when
        // the card is tapped.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = current.Key;

                // The ids are tested with separate ifs, but an entry has a single id, so at most
                // one branch runs. An id outside 1 to 8 makes a tap do nothing.
                if(current.id==1) {
                    ((MainActivity)context).ShowWoobiOffers(key);
                }
                if(current.id==2) {
                    ((MainActivity)context).ShowTapJoyOffers();
                }
                if(current.id==3) {
                    ((MainActivity)context).ShowCpaLeadOffers(key);
                }
                if(current.id==4) {
                    ((MainActivity)context).ShowAdworkMediaOffers(key);
                }
                if(current.id==5) {
                    ((MainActivity)context).ShowNativeXOffers();
                }
                if(current.id==6) {
                    ((MainActivity)context).ShowSuperRewardsOffers(key);
                }
                if(current.id==7) {
                    ((MainActivity)context).ShowAdscendMediaOffers(key);
                }
                if(current.id==8) {
                    // Id 8 goes through a static MainActivity method, so this branch neither uses
                    // the context cast nor passes the key.
                    MainActivity.ShowPersonalyOffers();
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
