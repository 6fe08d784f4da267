/*
 * Renders Notification records in the item_network card layout. The date goes in the description
 * line, the type chooses the icon and title, and a marker stays visible while read is 0. Tapping a
 * card shows the message as a long Toast, with "You have " in front for every type except 1 and 3.
 * A tap leaves the record unchanged, so the read marker reflects only the list given to the
 * constructor.
 */
package com.solvoro;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.Collections;
import java.util.List;

public class NotifAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    List<Notification> data= Collections.emptyList();
    Context context;
    LayoutInflater inflater;
    String User_ID;



    public NotifAdapter(Context context, List<Notification> data){
        this.context=context;
        this.inflater=LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same layout and holder as the network list, so the title, description, image
        // and newalert views are all present.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_network, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        // Keeps this holder out of RecyclerView's reuse pool, so a bound row keeps its icon,
        // marker state and listener.
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        final Notification current = data.get(position);

        holder.Description.setText(current.date);
        // Sets a default notifications icon first. Every branch below then replaces it with a 24dp
        // Iconics drawable built fresh on each bind.
        holder.imageView.setImageResource(R.drawable.ic_menu_notifications);

        // Type chooses the icon and title. 0 gives a gamepad in the primary color, 1 a PayPal icon
        // in the accent color with the bare message, 2 a user-plus icon in primary_dark, 3 an
        // envelope with fixed text that ignores the message, and any other value a square.
        // Example: type 0 with message "5 points" gives the title "You have 5 points".
        if (current.type==0) {
            Drawable Icon = new IconicsDrawable(context).icon(FontAwesome.Icon.faw_gamepad).color(context.getResources().getColor(R.color.primary)).sizeDp(24);
            holder.imageView.setImageDrawable(Icon);
            holder.Title.setText("You have "+ current.message);
        } else  if (current.type==1) {
            Drawable Icon = new IconicsDrawable(context).icon(FontAwesome.Icon.faw_paypal).color(context.getResources().getColor(R.color.accent)).sizeDp(24);
            holder.imageView.setImageDrawable(Icon);
            holder.Title.setText(current.message);
        } else  if (current.type==2) {
            Drawable Icon = new IconicsDrawable(context).icon(FontAwesome.Icon.faw_user_plus).color(context.getResources().getColor(R.color.primary_dark)).sizeDp(24);
            holder.imageView.setImageDrawable(Icon);
            holder.Title.setText("You have "+current.message);
        } else  if (current.type==3) {
            Drawable Icon = new IconicsDrawable(context).icon(FontAwesome.Icon.faw_envelope).color(context.getResources().getColor(R.color.accent)).sizeDp(24);
            holder.imageView.setImageDrawable(Icon);
            holder.Title.setText("You have a new message, tap to read it.");
        } else {
            Drawable Icon = new IconicsDrawable(context).icon(FontAwesome.Icon.faw_square).color(context.getResources().getColor(R.color.accent)).sizeDp(24);
            holder.imageView.setImageDrawable(Icon);
            holder.Title.setText("You have " + current.message);
        }

        // A read value of 0 means unread. Any other value hides the marker with GONE, so it takes
        // no layout space.
        if (current.read==0){
            holder.newalert.setVisibility(View.VISIBLE);
        } else {
            holder.newalert.setVisibility(View.GONE);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the title's prefix rule, except that type 3 shows the raw message
                // instead of the fixed title text.
                if (current.type != 1 && current.type != 3) {
                    Toast.makeText(context, "You have " + current.message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, current.message, Toast.LENGTH_LONG).show();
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
