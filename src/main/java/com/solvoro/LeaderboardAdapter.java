/*
 * Feeds a list of leaderboard entries into a RecyclerView, inflating one row per entry. Each bind
 * writes the name and points, marks position 0 with a trophy icon and the primary colour, and
 * finds the drawable for the name by reflecting on a drawable field named after the lowercased
 * country. A failed lookup falls back to a default drawable. The constructor keeps the caller's
 * list reference rather than a copy.
 */
package com.solvoro;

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
    LayoutInflater inflater;
    List<Leaderboard> data = Collections.emptyList();
    Context context;
    String User_ID;

    public LeaderboardAdapter(Context Ctx, List<Leaderboard> data) {
        this.context = Ctx;
        inflater = LayoutInflater.from(Ctx);
        this.data = data;
    }

    @Override
    public RecyclerViewHolderLeaderboard onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leaderboard, parent, false);
        RecyclerViewHolderLeaderboard viewHolder = new RecyclerViewHolderLeaderboard(v);
        // Holders are never reused, so the position-0 trophy styling, which is never reset, cannot
        // leak into other rows.
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolderLeaderboard holder, int position) {
        Leaderboard current = data.get(position);
        holder.Title.setText(current.Name);
        holder.Points.setText(current.Points + " Points");
        if (position == 0) {
            Drawable Trophy = new IconicsDrawable(context).icon(FontAwesome.Icon.faw_trophy).color(context.getResources().getColor(R.color.primary)).sizeDp(16);
            holder.Points.setCompoundDrawables(null, null, Trophy, null);
            holder.Points.setCompoundDrawablePadding(20);
            holder.Points.setTextColor(context.getResources().getColor(R.color.primary));
        }
        holder.Points.setTypeface(null, Typeface.BOLD);
        try {
            // Example: country "FR" becomes "fr" and resolves to R.drawable.fr if that field
            // exists.
            int resid = LeaderboardAdapter.getId(current.Country.toLowerCase(Locale.ROOT), R.drawable.class);
            holder.Title.setCompoundDrawablesWithIntrinsicBounds(resid, 0, 0, 0);
            holder.Title.setCompoundDrawablePadding(20);
        } catch (Throwable t) {
            holder.Title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unk, 0, 0, 0);
            holder.Title.setCompoundDrawablePadding(20);
            Log.e("Creative Error", t.toString());
        }
    }

    /**
     * Reads a static int field by name from the given class, turning any lookup or access failure
     * into a RuntimeException naming both.
     */
    public static int getId(String resourceName, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(resourceName);
            // For a static field the object argument is ignored, so passing the Field itself
            // works.
            return idField.getInt(idField);
        } catch (Exception e) {
            throw new RuntimeException("No resource ID found for: " + resourceName + " / " + c, e);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

}
