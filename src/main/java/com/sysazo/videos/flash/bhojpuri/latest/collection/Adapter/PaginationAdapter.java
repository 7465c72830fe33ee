/*
 * Binds Data items to item_list_without_image rows: a Glide-loaded thumbnail with a placeholder,
 * the title, and an ad label shown only for entries whose id is "ad". The caller's ArrayList is
 * kept itself, so items the caller adds appear once the adapter is notified.
 */
package com.sysazo.videos.flash.bhojpuri.latest.collection.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.Data;
import com.sysazo.videos.flash.bhojpuri.latest.collection.R;

import java.util.ArrayList;

public class PaginationAdapter extends RecyclerView.Adapter<PaginationAdapter.MyViewHolder> {

    private Context context;
    ArrayList<Data> items;

    public PaginationAdapter(Context context, ArrayList<Data> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_without_image, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        // video_placeholder is shown while the thumbnail loads and also replaces it if loading
        // fails.
        Glide.with(context).load(items.get(i).getThumbnil()).apply(new RequestOptions().placeholder(R.drawable.video_placeholder).error(R.drawable.video_placeholder)).into(myViewHolder.image);
        myViewHolder.title.setText(items.get(i).getTitle());

        // The id is lower-cased before comparing, so "ad", "AD" or "Ad" all mark an ad row. The
        // label is also set to GONE in the other branch because a recycled holder keeps the
        // visibility from its previous item.
        if (items.get(i).getId().toLowerCase().equals("ad")) {
            myViewHolder.adText.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.adText.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the three views once per holder, so binding does not repeat findViewById for every
     * row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title, adText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.txt_title);
            adText = itemView.findViewById(R.id.txt_ad);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return items.size();
    }
}
