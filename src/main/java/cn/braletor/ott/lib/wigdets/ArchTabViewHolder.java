/*
 * Holds the label of a plain text navigation tab, built from the arch_tab_item layout for the
 * adapter's text view type.
 */
package cn.braletor.ott.lib.wigdets;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.braletor.ott.lib.base.R;

public class ArchTabViewHolder extends RecyclerView.ViewHolder {
	public TextView text;

	public ArchTabViewHolder(View itemView) {
		super(itemView);
		text = (TextView) itemView.findViewById(R.id.arch_text);
	}

	public ArchTabViewHolder(ViewGroup parent) {
		// Inflated without attaching, since RecyclerView adds item views itself.
		this(LayoutInflater.from(parent.getContext()).inflate(R.layout.arch_tab_item, parent, false));
	}
}
