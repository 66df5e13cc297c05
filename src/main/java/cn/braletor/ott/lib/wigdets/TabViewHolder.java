/*
 * Row holder for a text tab that keeps the tab_text TextView. Its ViewGroup constructor inflates
 * tab_item with the list's layout params but does not attach it, as RecyclerView requires.
 */
package cn.braletor.ott.lib.wigdets;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.braletor.ott.lib.base.R;

public class TabViewHolder  extends RecyclerView.ViewHolder{

    public TextView text ;


    public TabViewHolder(View itemView) {
        super(itemView);
        text = (TextView)itemView.findViewById(R.id.tab_text);
    }
    public TabViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_item, parent, false));
    }
}
