/*
 * Binds Notification records into cards that reuse the item_network layout. The date goes in the
 * description slot, and the type picks the icon, its color and the title text. An unread flag
 * shows a marker view. Tapping a card shows the message in a long toast, prefixed with "You have "
 * except for types 1 and 3.
 */
package com.britelio;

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
    // constructor to initialize context and data
    public NotifAdapter(Context context, List<Notification> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }
    // Context used for resources, icons and toasts
    Context context;
    String User_ID;
    // LayoutInflater for the given context
    LayoutInflater inflater;
    List<Notification> data = Collections.emptyList();

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate our Item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_network, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        // Not recycled, so the icon, title and marker visibility set here stay with one position.
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        final Notification current = data.get(position);
        holder.Description.setText(current.date);

        // This default icon is always replaced, because every type branch below sets its own font
        // icon.
        holder.imageView.setImageResource(R.drawable.ic_menu_notifications);
        // Types 0 to 3 each get their own icon and color, and any other value falls through to a
        // square icon. For example, type 0 with message "earned 50 points" gets the title "You
        // have earned 50 points".
        if(current.type == 0){
            Drawable Icon = new IconicsDrawable(context).icon(FontAwesome.Icon.faw_gamepad).color(context.getResources().getColor(R.color.primary)).sizeDp(24);
            holder.imageView.setImageDrawable(Icon);
            holder.Title.setText("You have "+current.message);
        }else if(current.type == 1){
            Drawable Icon = new IconicsDrawable(context).icon(FontAwesome.Icon.faw_paypal).color(context.getResources().getColor(R.color.accent)).sizeDp(24);
            holder.imageView.setImageDrawable(Icon);
            holder.Title.setText(current.message);
        }else if(current.type == 2){
            Drawable Icon = new IconicsDrawable(context).icon(FontAwesome.Icon.faw_user_plus).color(context.getResources().getColor(R.color.primary_dark)).sizeDp(24);
            holder.imageView.setImageDrawable(Icon);
            holder.Title.setText("You have "+current.message);
        }else if(current.type == 3){
            Drawable Icon = new IconicsDrawable(context).icon(FontAwesome.Icon.faw_envelope).color(context.getResources().getColor(R.color.accent)).sizeDp(24);
            holder.imageView.setImageDrawable(Icon);
            // Type 3 leaves its message out of the title and shows fixed text; the message itself
            // appears only in the toast on tap.
            holder.Title.setText("You have a new message, tap to read it.");
        }else{
            Drawable Icon = new IconicsDrawable(context).icon(FontAwesome.Icon.faw_square).color(context.getResources().getColor(R.color.accent)).sizeDp(24);
            holder.imageView.setImageDrawable(Icon);
            holder.Title.setText("You have " + current.message);
        }

        // Only read == 0 counts as unread; any other value hides the marker with GONE, so it takes
        // no space.
        if(current.read == 0){
            holder.newalert.setVisibility(View.VISIBLE);
        }else{
            holder.newalert.setVisibility(View.GONE);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toast text follows the titles: types 1 and 3 show the bare message, and all
                // other types get the "You have " prefix.
                if(current.type == 1 || current.type == 3){
                    Toast.makeText(context, current.message,
                            Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(context, "You have "+current.message,
                            Toast.LENGTH_LONG).show();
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
