/*
 * Lists the user's notifications as cards and shows a notification's message in a toast when its
 * card is tapped. Each card's icon, colour and title text come from the notification's type, and a
 * marker shows when it is unread. It is built like NetworksAdapter: it reuses the item_network
 * layout and RecyclerViewHolder, and its holders are not recycled. onBindViewHolder reads every
 * field of the Notification at the given position, so the list must hold fully parsed entries from
 * ParseNotifications.
 */
package com.lanlelin;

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
    String User_ID;
    List<Notification> data = Collections.emptyList();
    Context context;
    LayoutInflater inflater;
    public NotifAdapter(Context context, List<Notification> data){
        this.context=context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_network, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        final Notification current=data.get(position);
        // The description slot holds the date text taken from created_at, not the notification
        // body.
        holder.Description.setText(current.date);
        // This default menu icon is set first, then each branch below replaces it with a 24dp
        // FontAwesome drawable.
        holder.imageView.setImageResource(R.drawable.ic_menu_notifications);
        // Types 0 and 2 prefix the message with "You have ", type 1 shows it as is, type 3 shows
        // fixed text, and any other type gets the prefix, as its toast does.
        if(current.type==0) {
            // Colours are looked up from the app's resources on every bind, so changing
            // R.color.primary, accent or primary_dark restyles the matching types.
            Drawable Icon = new IconicsDrawable(context).icon(FontAwesome.Icon.faw_gamepad).color(context.getResources().getColor(R.color.primary)).sizeDp(24);
            holder.imageView.setImageDrawable(Icon);
            holder.Title.setText("You have " + current.message);
        }
        else if(current.type==1) {
            Drawable Icon = new IconicsDrawable(context).icon(FontAwesome.Icon.faw_paypal).color(context.getResources().getColor(R.color.accent)).sizeDp(24);
            holder.imageView.setImageDrawable(Icon);
            holder.Title.setText(current.message);
        }
        else if(current.type==2) {
            Drawable Icon = new IconicsDrawable(context).icon(FontAwesome.Icon.faw_user_plus).color(context.getResources().getColor(R.color.primary_dark)).sizeDp(24);
            holder.imageView.setImageDrawable(Icon);
            holder.Title.setText("You have " + current.message);
        }
        else if(current.type==3) {
            Drawable Icon = new IconicsDrawable(context).icon(FontAwesome.Icon.faw_envelope).color(context.getResources().getColor(R.color.accent)).sizeDp(24);
            holder.imageView.setImageDrawable(Icon);
            holder.Title.setText("You have a new message, tap to read it.");
        }
        else {
            Drawable Icon = new IconicsDrawable(context).icon(FontAwesome.Icon.faw_square).color(context.getResources().getColor(R.color.accent)).sizeDp(24);
            holder.imageView.setImageDrawable(Icon);
            holder.Title.setText("You have " + current.message);
        }
        // A read value of 0 means unread and shows the newalert marker. Any other value, such as
        // 1, hides it with GONE, so it takes no space.
        if(current.read==0) {holder.newalert.setVisibility(View.VISIBLE);}
        else { holder.newalert.setVisibility(View.GONE);}
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 1 and 3 toast the raw message. For type 3 the card title is fixed text, so
                // the toast is the only place its actual message appears.
                if(current.type==1 || current.type==3){
                    Toast.makeText(context, current.message, Toast.LENGTH_LONG).show(); }
                else {
                    Toast.makeText(context, "You have " + current.message, Toast.LENGTH_LONG).show();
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
