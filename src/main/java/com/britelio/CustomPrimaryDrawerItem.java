/*
 * Extends a drawer row so that a background, given as a raw color or a color resource, is painted
 * onto the row view after the base class has bound it.
 */
package com.britelio;

import com.mikepenz.materialdrawer.holder.ColorHolder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

/**
 * Primary drawer item whose row background can be set to a color or color resource.
 */
public class CustomPrimaryDrawerItem extends PrimaryDrawerItem {
    private ColorHolder background;

    public CustomPrimaryDrawerItem withBackgroundColor(int backgroundColor) {
        this.background = ColorHolder.fromColor(backgroundColor);
        return this;
    }

    public CustomPrimaryDrawerItem withBackgroundRes(int backgroundRes) {
        this.background = ColorHolder.fromColorRes(backgroundRes);
        return this;
    }

    @Override
    public void bindView(ViewHolder viewHolder) {
        super.bindView(viewHolder);
        // With no background set, the row keeps whatever the base binding gave it.
        if (background != null) {
            background.applyToBackground(viewHolder.itemView);
        }
    }
}
