/*
 * Lists videos as cards with a thumbnail, a title and an ad label. On tap it either opens an ad
 * entry's link in an external viewer, or loads an interstitial ad and then starts FullScreenVideo
 * with the item's vID as the "url" extra. A progress dialog covers the wait for the ad, and
 * DismissPD closes it when the ad loads or fails. The dialog and ad fields are shared by all rows
 * and replaced on each non-ad tap, so they refer to the most recent click.
 */
package com.sysazo.videos.flash.bhojpuri.latest.collection.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Activity.FullScreenVideo;
import com.sysazo.videos.flash.bhojpuri.latest.collection.Const.Data;
import com.sysazo.videos.flash.bhojpuri.latest.collection.R;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {

    Context context;
    List<Data> videos;
    /**
     * Holds the dialog from the latest non-ad tap; DismissPD reads it.
     */
    ProgressDialog progressDialog;
    /**
     * Replaced on every non-ad tap; onAdLoaded shows the ad through this field.
     */
    InterstitialAd interstitialAd;
    AdRequest adRequest;

    public VideoAdapter(List<Data> videos, Context context) {
        this.context = context;
        this.videos = videos;
    }

    /**
     * Does nothing before the first tap, when progressDialog is still null. It also does nothing
     * once the user has closed the dialog by touching outside it.
     */
    private void DismissPD() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_video_cat, viewGroup, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView title, adLabel;
        CardView card;

        public MyViewHolder(@NonNull View view) {
            super(view);

            thumbnail = view.findViewById(R.id.vid_thum_img);
            title = view.findViewById(R.id.vid_name);
            adLabel = view.findViewById(R.id.txt_ad);
            card = view.findViewById(R.id.card_layout);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        // Final so the click listener created below can use the item of this binding.
        final Data data = videos.get(i);

        Glide.with(context).load(data.getThumbnil()).into(myViewHolder.thumbnail);
        myViewHolder.title.setText(data.getTitle());

        // Exact, case-sensitive match: unlike PaginationAdapter, "AD" does not count as an ad
        // here. The GONE branch resets recycled holders.
        if (data.getId().equals("ad")) {
            myViewHolder.adLabel.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.adLabel.setVisibility(View.GONE);
        }

        myViewHolder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getId().equals("ad")) {
                    // For ad entries, vID is read as a URI and handed to ACTION_VIEW, so whatever
                    // app handles it opens instead of the in-app player.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getvID()));
                    context.startActivity(intent);
                } else {

                    // Shown as indeterminate with an empty title. Touching outside cancels it, and
                    // DismissPD then finds it no longer showing.
                    progressDialog = ProgressDialog.show(context, "", "Loading...", true);
                    progressDialog.setCanceledOnTouchOutside(true);

                    interstitialAd = new InterstitialAd(context);
                    interstitialAd.setAdUnitId(context.getResources().getString(R.string.i2));
                    adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);

                    // Both onAdClosed and onAdFailedToLoad start FullScreenVideo with the same
                    // "url" extra, so playback opens whether or not the ad appears. onAdLoaded
                    // only closes the dialog and shows the ad, and closing the ad then leads to
                    // onAdClosed.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // No DismissPD call is needed here because onAdLoaded already closed
                            // the dialog before showing the ad.
                            super.onAdClosed();
                            Intent intent = new Intent(context, FullScreenVideo.class);
                            // The receiving activity must read the video address under this same
                            // "url" key.
                            intent.putExtra("url", data.getvID());
                            context.startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            DismissPD();
                            Intent intent = new Intent(context, FullScreenVideo.class);
                            intent.putExtra("url", data.getvID());
                            context.startActivity(intent);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            DismissPD();
                            interstitialAd.show();
                        }
                    });
                }
            }
        });
    }
}
