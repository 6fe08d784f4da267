/*
 * Shows the offer networks parsed by ParseNetworks as cards in a RecyclerView, and turns a tap on
 * a card into a MainActivity call that opens that network's offers. The adapter holds the list and
 * context passed to its constructor. onCreateViewHolder inflates item_network rows into
 * RecyclerViewHolder, onBindViewHolder fills each row from the Network at its position, and
 * getItemCount reports the list size. The context must be a MainActivity, since the click handler
 * casts it to one.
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

public class NetworksAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    String User_ID;
    /**
     * The empty default is replaced by the constructor argument; if null were passed, getItemCount
     * would throw a NullPointerException.
     */
    List<Network> data = Collections.emptyList();
    Context context;
    LayoutInflater inflater;
    public NetworksAdapter(Context context, List<Network> data){
        this.context=context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_network, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        // Holders are marked not recyclable, so RecyclerView does not reuse a bound row for
        // another position.
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        final Network current=data.get(position);
        holder.Title.setText(current.Name);
        holder.Description.setText(current.Description);
        // Image holds a path relative to the backend, so the base address is prepended before
        // Picasso loads it into the row's image view.
        Picasso.with(context).load("https://backend.example"+current.Image).into(holder.imageView);
        // The listener captures current, so each card acts on the network it was bound with, not
        // on whatever is at that position later.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open the offer wall of the chosen network in the main activity
                // Networks with ids 2, 5 and 8 ignore the key here; their SDKs take it in
                // ParseFunctions.ParseNetworks. An id outside 1 to 8 does nothing on click.
                String key=current.Key;
                // Woobi
                if(current.id==1) {((MainActivity)context).ShowWoobiOffers(key);
                }
                // Tapjoy
                if(current.id==2) { ((MainActivity)context).ShowTapJoyOffers();}
                // CPALead
                if(current.id==3) { ((MainActivity)context).ShowCpaLeadOffers(key); }
                // AdworkMedia
                if(current.id==4) { ((MainActivity)context).ShowAdworkMediaOffers(key); }
                // NativeX
                if(current.id==5) { ((MainActivity)context).ShowNativeXOffers(); }
                // SuperRewards
                if(current.id==6) { ((MainActivity)context).ShowSuperRewardsOffers(key); }
                // AdscendMedia
                if(current.id==7) { ((MainActivity)context).ShowAdscendMediaOffers(key); }
                // Personaly
                if(current.id==8) { MainActivity.ShowPersonalyOffers(); }
            }
        };
        holder.Card.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
