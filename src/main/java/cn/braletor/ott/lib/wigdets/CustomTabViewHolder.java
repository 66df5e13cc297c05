/*
 * A RecyclerView holder for one tab item. It looks up the item's text, focus, navImg and select
 * views once, so binding code can reach them through its fields.
 */
package cn.braletor.ott.lib.wigdets;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.braletor.ott.lib.base.R;

public class CustomTabViewHolder extends RecyclerView.ViewHolder{
    public TextView text;
    public ImageView focus;
    public ImageView navImg;

    public ImageView select;

    public CustomTabViewHolder(View itemView) {
        super(itemView);
        text = (TextView)  itemView.findViewById(R.id.custom_text);
        focus = (ImageView)  itemView.findViewById(R.id.focus);
        navImg = (ImageView)  itemView.findViewById(R.id.navImg);
        select = (ImageView)  itemView.findViewById(R.id.select);
    }

    /**
     * Inflates custom_tab_item against the parent without attaching it. The parent's layout params
     * still apply, and RecyclerView adds the view itself.
     */
    public CustomTabViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_tab_item, parent, false));
    }
}
