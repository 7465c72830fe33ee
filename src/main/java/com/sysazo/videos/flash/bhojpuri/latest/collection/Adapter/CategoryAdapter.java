/*
 * Turns a list of VideoCategory objects into RecyclerView rows. Each row is inflated from the
 * without-image layout and filled with the category's name and its image, which Glide loads
 * asynchronously. The adapter keeps the caller's list by reference, so the list's size and
 * contents at bind time decide what is shown. MainActivity uses this adapter for both of its
 * category lists.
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
import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.VideoCategory;
import com.sysazo.videos.flash.bhojpuri.latest.collection.R;

import java.util.List;

/**
 * Binds the feed's categories into the without-image row layout. Taps are taken by the screen.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    private Context context;
    List<VideoCategory> categories;

    public CategoryAdapter(Context context, List<VideoCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed with attachToRoot false, so the row takes its layout parameters
        // from the RecyclerView, which attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_without_image, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        // The placeholder shows while the image loads and also replaces an image that fails to
        // load, so every row always shows a picture.
        Glide.with(context).load(categories.get(i).getImage()).apply(new RequestOptions().placeholder(R.drawable.video_placeholder).error(R.drawable.video_placeholder)).into(myViewHolder.image);
        myViewHolder.name.setText(categories.get(i).getName());
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView name;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.txt_title);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
