/*
 * Adds an optional background colour to a drawer row, set fluently and painted onto the row's view
 * each time it binds.
 */
package com.solvoro;

import com.mikepenz.materialdrawer.holder.ColorHolder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

public class CustomPrimaryDrawerItem extends PrimaryDrawerItem {

    private ColorHolder background;

    public CustomPrimaryDrawerItem withBackgroundColor(int backgroundColor) {
        // Either setter replaces the other's value, so the last call wins.
        this.background = ColorHolder.fromColor(backgroundColor);
        return this;
    }

    public CustomPrimaryDrawerItem withBackgroundRes(int backgroundRes) {
        this.background = ColorHolder.fromColorRes(backgroundRes);
        return this;
    }

    @Override
    public void bindView(PrimaryDrawerItem.ViewHolder holder) {

        super.bindView(holder);

        // Null when neither setter ran, so the inherited background is left as is.
        if (background != null) {
            background.applyToBackground(holder.itemView);
        }
    }
}
