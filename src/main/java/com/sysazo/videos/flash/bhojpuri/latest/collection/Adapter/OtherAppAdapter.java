/*
 * Shows one icon per OtherApps item in a RecyclerView. It inflates other_app_list_image rows and
 * loads each icon with Glide, falling back to video_placeholder while loading or on error. The
 * caller's list is kept as given, so changes the caller makes to it are seen on the next bind.
 */
package com.sysazo.videos.flash.bhojpuri.latest.collection.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.OtherApps;
import com.sysazo.videos.flash.bhojpuri.latest.collection.R;

import java.util.List;

public class OtherAppAdapter  extends RecyclerView.Adapter<OtherAppAdapter.MyViewHolder>
{
    LayoutInflater inflater;
    List<OtherApps> otherApps;
    Context context;
    public OtherAppAdapter(Context ctx, List<OtherApps> otherApps)
    {
        this.context = ctx;
        this.otherApps = otherApps;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public OtherAppAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.other_app_list_image, viewGroup, false);
        return new OtherAppAdapter.MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        ImageView image;

        public MyViewHolder(@NonNull View itemView)
        {
            super(itemView);
            image = itemView.findViewById(R.id.img);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull OtherAppAdapter.MyViewHolder myViewHolder, int i)
    {
        // Position i indexes straight into otherApps, so it must stay below getItemCount. The same
        // placeholder covers both the loading and the failed case.
        Glide.with(context).load(otherApps.get(i).getIcon()).apply(new RequestOptions().placeholder(R.drawable.video_placeholder).error(R.drawable.video_placeholder)).into(myViewHolder.image);
    }

    @Override
    public int getItemCount()
    {
        // An empty list gives zero rows.
        return otherApps.size();
    }

}
