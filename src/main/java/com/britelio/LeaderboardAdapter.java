/*
 * Feeds a list of Leaderboard rows to a RecyclerView, with one inflated item_leaderboard view per
 * row. Binding writes the name and points, and marks the first position with a trophy icon and the
 * primary color. It also puts a flag drawable left of the name, found by reflection on the
 * drawable resource class using the lower-cased country field. If that lookup fails, an
 * unknown-flag drawable is shown instead.
 */
package com.britelio;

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
    // constructor to initialize context and data
    public LeaderboardAdapter(Context context, List<Leaderboard> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }
    // Context used for resources and icons
    Context context;
    String User_ID;
    // LayoutInflater for the given context
    LayoutInflater inflater;
    /**
     * The empty default is replaced by the constructor's list, which is kept by reference.
     */
    List<Leaderboard> data = Collections.emptyList();

    @Override
    public RecyclerViewHolderLeaderboard onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate our Item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leaderboard, parent, false);
        RecyclerViewHolderLeaderboard viewHolder = new RecyclerViewHolderLeaderboard(v);
        // Holders are non-recyclable, so the trophy styling set for position 0, which binding
        // never clears, cannot reach a view shown for another row.
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolderLeaderboard holder, int position) {
        final Leaderboard current = data.get(position);
        holder.Title.setText(current.Name);
        // For example, Points 1200 shows as "1200 Points".
        holder.Points.setText(String.valueOf(current.Points)+" Points");
        if (position == 0) {
            Drawable Trophy = new IconicsDrawable(context).icon(FontAwesome.Icon.faw_trophy).color(context.getResources().getColor(R.color.primary)).sizeDp(16);
            holder.Points.setCompoundDrawables(null, null, Trophy, null);
            holder.Points.setCompoundDrawablePadding(20);
            holder.Points.setTextColor(context.getResources().getColor(R.color.primary));
        }

        holder.Points.setTypeface(null, Typeface.BOLD);

        // A null country or a name with no matching drawable field lands in the catch and shows
        // the unknown flag.
        try {
            // flag drawable named after the lower-cased country code
            int resid = getId(current.Country.toLowerCase(Locale.ROOT), R.drawable.class);
            holder.Title.setCompoundDrawablesWithIntrinsicBounds(resid, 0, 0, 0);
            holder.Title.setCompoundDrawablePadding(20);
        } catch (Throwable t) {
            holder.Title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unk, 0, 0, 0);
            holder.Title.setCompoundDrawablePadding(20);
            Log.e("Creative Error",t.toString()); //log the error
        }

    }

    // Resolves a resource id by its field name via reflection
    public static int getId(String resourceName, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(resourceName);
            // The field is static, so the object passed to getInt is ignored; a missing field or
            // an access failure is rethrown unchecked, naming the resource and class.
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
