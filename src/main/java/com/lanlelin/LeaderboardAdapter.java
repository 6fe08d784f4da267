/*
 * Feeds a list of leaderboard entries to a RecyclerView. Each row is freshly inflated and filled
 * with the entry's name and points. It also gets a flag drawable, found by reflecting over the
 * drawable resource class with the lower-cased country field. The first position also gets a
 * trophy icon and primary-coloured points text.
 */
package com.lanlelin;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LeaderboardAdapter extends RecyclerView.Adapter<RecyclerViewHolderLeaderboard> {

    /**
     * The only constructor overwrites this with the caller's list, keeping a reference, not a
     * copy.
     */
    List<Leaderboard> data = Collections.emptyList();
    LayoutInflater inflater;
    String User_ID;
    Context context;

    public LeaderboardAdapter(Context context, List<Leaderboard> data){
        this.context=context;
        inflater= LayoutInflater.from(context);
        this.data=data;
    }

    @Override
    public RecyclerViewHolderLeaderboard onCreateViewHolder(ViewGroup parent, int viewType) {

        View view =LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leaderboard, parent, false);

        RecyclerViewHolderLeaderboard viewHolder=new RecyclerViewHolderLeaderboard(view);
        // Holders are never reused, so the trophy and colour set for position 0 cannot leak into
        // other rows, which nothing resets.
        viewHolder.setIsRecyclable(false);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolderLeaderboard holder, int position) {
        Leaderboard current= data.get(position);
        holder.Title.setText(current.Name);
        holder.Points.setText(String.valueOf(current.Points)+" Points");

        // The top entry gets a trophy and the accent colour
        if (position==0) {
            Drawable Trophy = new IconicsDrawable(context).icon(FontAwesome.Icon.faw_trophy).color(context.getResources().getColor(R.color.primary)).sizeDp(16);
            holder.Points.setCompoundDrawables(null,null, Trophy,null);
            holder.Points.setCompoundDrawablePadding(20);

            holder.Points.setTextColor(context.getResources().getColor(R.color.primary));
        }
        // Bold applies to every row, not only the top one.
        holder.Points.setTypeface(null,Typeface.BOLD);

        try {
            // Flag drawable named after the lower-cased country code
            int resid=getId(current.Country.toLowerCase(Locale.ROOT),R.drawable.class);
            holder.Title.setCompoundDrawablesWithIntrinsicBounds(resid,0,0,0);
            holder.Title.setCompoundDrawablePadding(20);
        }catch (Throwable t){
            holder.Title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unk,0,0,0);
            holder.Title.setCompoundDrawablePadding(20);
            Log.e("Creative Error",t.toString());
        }
    }

    /**
     * Reads a static int field by name, such as a drawable id. The object passed to getInt is
     * ignored for static fields. Any failure is rethrown unchecked, naming the resource and class.
     */
    public static int getId(String resourceName, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(resourceName);
            return idField.getInt(idField);
        } catch (Exception e) {
            throw new RuntimeException("No resource ID found for: "
                    + resourceName + " / " + c, e);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
