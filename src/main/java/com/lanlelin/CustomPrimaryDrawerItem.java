/*
 * Extends a primary drawer item so that a background colour, given directly or as a colour
 * resource, is painted onto the row's view when it binds.
 */
package com.lanlelin;

import com.mikepenz.materialdrawer.holder.ColorHolder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

public class CustomPrimaryDrawerItem extends PrimaryDrawerItem {

    private ColorHolder background;

    /**
     * Both setters overwrite the same field, so the last call wins; returning this allows
     * chaining.
     */
    public CustomPrimaryDrawerItem withBackgroundColor(int backgroundColor) {
        this.background = ColorHolder.fromColor(backgroundColor);
        return this;
    }

    public CustomPrimaryDrawerItem withBackgroundRes(int backgroundRes){

        this.background = ColorHolder.fromColorRes(backgroundRes);
        return this;
    }

    @Override
    public void bindView(ViewHolder holder) {
        super.bindView(holder);

        // With no colour set, the background stays as super.bindView left it.
        if (background != null) {
            background.applyToBackground(holder.itemView);
        }
    }
}
