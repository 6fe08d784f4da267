/*
 * Lists the user's payout history as cards with the reward name, then the comment or the date,
 * then the reward image and a coloured status label. It follows the same shape as the other
 * adapters that use item_network and RecyclerViewHolder. Unlike them, its holders are left
 * recyclable. Every row depends on a Payout already completed by ParsePayouts, including the full
 * image address.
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

public class PayoutAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    String User_ID;
    List<Payout> data = Collections.emptyList();
    Context context;
    LayoutInflater inflater;
    public PayoutAdapter(Context context, List<Payout> data){
        this.context=context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_network, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        // setIsRecyclable is not called here, so RecyclerView may reuse these holders for other
        // positions.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        final Payout current=data.get(position);
        holder.Title.setText(current.reward_name);
        // A comment equal to the text "null" shows the date instead. Comparing from the literal
        // means a Java null comment does not throw; it goes to the else branch.
        if("null".equals(current.comment)){
            holder.Description.setText(current.date);
        }
        else {
            holder.Description.setText(current.comment);
        }
        // reward_image already holds a full address, built in ParsePayouts.
        Picasso.with(context).load(current.reward_image).into(holder.imageView);
        // Only statuses 0, 1 and 2 set the label text, colour and visibility; for example, status
        // 1 shows "Approved" in the primary colour.
        if(current.status==0){
            holder.newalert.setText("Pending");
            holder.newalert.setTextColor(context.getResources().getColor(R.color.accent));
            holder.newalert.setVisibility(View.VISIBLE);
        }
        else if(current.status==1) {
            holder.newalert.setText("Approved");
            holder.newalert.setTextColor(context.getResources().getColor(R.color.primary));
            holder.newalert.setVisibility(View.VISIBLE);
        }
        else if(current.status==2){
            holder.newalert.setText("Denied");
            holder.newalert.setTextColor(context.getResources().getColor(R.color.monsoon));
            holder.newalert.setVisibility(View.VISIBLE);
        }
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(current.comment=="null"){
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
